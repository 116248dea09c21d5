package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a transport failure and re-enables the checkout button so the user can retry.
 */
class PpobCheckoutErrorListener implements Response.ErrorListener {
    final ItemMessageFragment owner;

    PpobCheckoutErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "checkout_ppob", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.checkoutButton.setEnabled(true);
    }
}
