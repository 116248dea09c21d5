/*
 * Handles a failed cart-load request for the service checkout screen by writing Volley's error
 * message to the error log under the fragment's tag. Nothing on screen changes.
 */
package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CartAppErrorListener implements Response.ErrorListener {

	final CartServiceFragment fragment;

	CartAppErrorListener(CartServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(
			CartServiceFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_cart_app",
				AppHelper.LOG_ERROR,
				error.getMessage()
			)
		);
	}

}
