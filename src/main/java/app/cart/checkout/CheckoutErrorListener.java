package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A network or transport failure only logs and re-enables the checkout button, with no message
 * shown to the user.
 */
class CheckoutErrorListener implements Response.ErrorListener {
    final CartHeaderFragment owner;

    CheckoutErrorListener(CartHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartHeaderFragment.LOG_TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.checkoutButton.setEnabled(true);
    }
}
