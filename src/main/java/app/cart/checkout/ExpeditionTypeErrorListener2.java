package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Courier lookup failures are logged only.
 */
class ExpeditionTypeErrorListener2 implements c.a.a.s.a_2 {

	final CartFragment fragment;

	ExpeditionTypeErrorListener2(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(c.a.a.x error) {
		Log.e(
			CartFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_expedition_type",
				AppHelper.LABEL_ERROR,
				error.getMessage()
			)
		);
	}

}
