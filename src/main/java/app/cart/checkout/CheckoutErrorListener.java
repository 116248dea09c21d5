package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * A network or transport failure only logs and re-enables the checkout button, with no message
 * shown to the user.
 */
class CheckoutErrorListener implements c.a.a.s.a_2 {
    final CartHeaderFragment owner;

    CheckoutErrorListener(CartHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(CartHeaderFragment.LOG_TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_ERROR, error.getMessage()));
        owner.views.checkoutButton.setEnabled(true);
    }
}
