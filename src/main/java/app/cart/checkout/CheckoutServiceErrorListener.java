package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed booking and re-enables the checkout button.
 */
class CheckoutServiceErrorListener implements Response.ErrorListener {
    final CartServiceFragment owner;

    CheckoutServiceErrorListener(CartServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartServiceFragment.TAG, String.format("[%s][%s] %s", "checkout_service", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.checkoutButton.setEnabled(true);
    }
}
