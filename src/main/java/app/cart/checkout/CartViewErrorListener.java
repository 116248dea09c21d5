package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs, so the owner keeps whatever cart it held before.
 */
class CartViewErrorListener implements c.a.a.s.a_2 {
    final ItemMessageFragment owner;

    CartViewErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "view_cart_app", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
