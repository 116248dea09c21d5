package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body carries only the session token and language; the courier list does not depend on the
 * cart.
 */
class ExpeditionTypeRequest extends c.a.a.a.o {

	final CartFragment fragment;

	ExpeditionTypeRequest(
		CartFragment fragment,
		int method,
		String url,
		c.a.a.s.b_2 rl,
		c.a.a.s.a_2 el
	) {
		super(method, url, rl, el);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppHelper.KEY_TOKEN      , fragment.session.getUserToken());
		params.put(AppHelper.KEY_LANGUAGE   , fragment.session.getLanguage());
		return params;
	}

}
