/*
 * Logs a failed expedition type request from CartFragment at error level, with the
 * "view_expedition_type" label and Volley's message. No UI changes.
 */
package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ExpeditionTypeErrorListener2 implements Response.ErrorListener {

	final CartFragment fragment;

	ExpeditionTypeErrorListener2(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(
			CartFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_expedition_type",
				AppHelper.LOG_ERROR,
				error.getMessage()
			)
		);
	}

}
