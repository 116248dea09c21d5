package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed order submit and re-enables the checkout button.
 */
class CheckoutErrorListener2 implements Response.ErrorListener {
    final CartFragment owner;

    CheckoutErrorListener2(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartFragment.TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.checkoutButton.setEnabled(true);
    }
}
