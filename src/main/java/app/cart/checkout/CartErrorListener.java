/*
 * Logs a failed request made for CartFragment at error level, with the "view_cart" label and
 * Volley's error message. The user gets no feedback and no state changes.
 */
package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CartErrorListener implements Response.ErrorListener {

	final CartFragment fragment;

	CartErrorListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(
			CartFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_cart",
				AppHelper.LOG_ERROR,
				error.getMessage()
			)
		);
	}

}
