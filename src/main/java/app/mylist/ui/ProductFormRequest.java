package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a form with the user token, language, view identifiers from the owning fragment's ppobList
 * and the app view uid.
 */
class ProductFormRequest extends c.a.a.a.o {

	final MyListPpobFragment2 fragment;

	ProductFormRequest(MyListPpobFragment2 fragment, int method, String url,
			c.a.a.s.b_2 listener, c.a.a.s.a_2 errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Reads the session and ppobList at send time, so both must be set before the request
		// runs.
		params.put(AppHelper.PARAM_USER_TOKEN, fragment.session.getUserToken());
		params.put(AppHelper.PARAM_LANGUAGE, fragment.session.getLanguage());
		params.put("component_view_uid", fragment.ppobList.componentViewUid);
		params.put("view_uid", fragment.ppobList.viewUid);
		params.put(AppHelper.PARAM_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
		return params;
	}
}
