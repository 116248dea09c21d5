package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Failures of the cart fetch are only logged; the user sees nothing.
 */
class CartErrorListener implements c.a.a.s.a_2 {

	final CartFragment fragment;

	CartErrorListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(c.a.a.x error) {
		Log.e(
			CartFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_cart",
				AppHelper.LABEL_ERROR,
				error.getMessage()
			)
		);
	}

}
