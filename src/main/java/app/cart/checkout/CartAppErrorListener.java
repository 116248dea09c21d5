package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs fetch failures for the service cart without telling the user.
 */
class CartAppErrorListener implements c.a.a.s.a_2 {

	final CartServiceFragment fragment;

	CartAppErrorListener(CartServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(c.a.a.x error) {
		Log.e(
			CartServiceFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_cart_app",
				AppHelper.LABEL_ERROR,
				error.getMessage()
			)
		);
	}

}
