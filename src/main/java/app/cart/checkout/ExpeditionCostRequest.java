/*
 * Volley string request whose form body carries the user's token and language plus courier,
 * weight, origin and destination fields taken from CartFragment's cart.
 */
package app.cart.checkout;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class ExpeditionCostRequest extends StringRequest {

	final CartFragment fragment;

	ExpeditionCostRequest(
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
	 * Volley calls this when it builds the body, not at construction, so it reads session and cart
	 * as they are at send time, and both must be non-null then. Numeric fields go through
	 * String.valueOf; for example, a weight of 1200 is sent as "1200".
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppHelper.KEY_TOKEN      , fragment.session.getUserToken());
		params.put(AppHelper.KEY_LANGUAGE   , fragment.session.getLanguage());
		params.put("courier"                , fragment.cart.shippingCode);
		params.put("weight"                 , String.valueOf(fragment.cart.weight));
		params.put("origin"                 , String.valueOf(fragment.cart.volume));
		params.put("origin_name"            , fragment.cart.orderCode);
		params.put("destination"            , String.valueOf(fragment.cart.districtId));
		params.put("destination_name"       , fragment.cart.districtName);
		return params;
	}

}
