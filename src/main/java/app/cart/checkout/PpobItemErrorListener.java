package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs; the item view stays unbound and there is no retry prompt.
 */
class PpobItemErrorListener implements c.a.a.s.a_2 {
    final ItemMessageFragment owner;

    PpobItemErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "cart_ppob_view_item", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
