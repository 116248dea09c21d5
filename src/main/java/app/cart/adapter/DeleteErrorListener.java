package app.cart.adapter;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network failure of delete_cart is only logged; the user sees nothing and the removed row stays
 * removed.
 */
class DeleteErrorListener implements Response.ErrorListener {
    final CartAdapter adapter;

    DeleteErrorListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "delete_cart", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
