package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs; the item view stays unbound and there is no retry prompt.
 */
class PpobItemErrorListener implements Response.ErrorListener {
    final ItemMessageFragment owner;

    PpobItemErrorListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemMessageFragment.TAG, String.format("[%s][%s] %s", "cart_ppob_view_item", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
