package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs a transport failure and re-enables the checkout button so the user can retry.
 */
class PpobCheckoutErrorListener implements c.a.a.s.a_2 {
    final ItemMessageFragment owner;

    PpobCheckoutErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "checkout_ppob", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.checkoutButton.setEnabled(true);
    }
}
