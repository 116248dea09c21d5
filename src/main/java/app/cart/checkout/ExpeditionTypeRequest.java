/*
 * Volley string request for the expedition types, whose form body holds only the user's token and
 * language from CartFragment's session.
 */
package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class ExpeditionTypeRequest extends StringRequest {

	final CartFragment fragment;

	ExpeditionTypeRequest(
		CartFragment fragment,
		int method,
		String url,
		Response.Listener rl,
		Response.ErrorListener el
	) {
		super(method, url, rl, el);
		this.fragment = fragment;
	}

	/**
	 * Read at send time, so fragment.session must be set before the queue dispatches this request.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppHelper.KEY_TOKEN      , fragment.session.getUserToken());
		params.put(AppHelper.KEY_LANGUAGE   , fragment.session.getLanguage());
		return params;
	}

}
