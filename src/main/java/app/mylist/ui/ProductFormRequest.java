/*
 * A Volley string request whose form parameters come from a MyListPpobFragment2: the user token
 * and language from its prefs, two view uids from its ppobList, and the app view uid from
 * resources.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ProductFormRequest extends StringRequest {

	/**
	 * Read when Volley builds the body, not when the request is built, so the body holds the
	 * fragment's values at send time.
	 */
	final MyListPpobFragment2 fragment;

	ProductFormRequest(MyListPpobFragment2 fragment, int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
		params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());
		params.put("component_view_uid", fragment.ppobList.componentViewUid);
		params.put("view_uid", fragment.ppobList.viewUid);
		params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
		return params;
	}
}
