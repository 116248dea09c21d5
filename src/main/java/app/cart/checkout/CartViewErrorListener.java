package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs, so the owner keeps whatever cart it held before.
 */
class CartViewErrorListener implements Response.ErrorListener {
    final ItemMessageFragment owner;

    CartViewErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "view_cart_app", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
