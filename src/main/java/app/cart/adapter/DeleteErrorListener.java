package app.cart.adapter;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.x;

/**
 * Network failure of delete_cart is only logged; the user sees nothing and the removed row stays
 * removed.
 */
class DeleteErrorListener implements c.a.a.s.a_2 {
    final CartAdapter adapter;

    DeleteErrorListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(x error) {

        Log.e(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "delete_cart", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
