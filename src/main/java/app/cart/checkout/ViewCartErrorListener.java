package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs; the screen stays empty.
 */
class ViewCartErrorListener implements Response.ErrorListener {
    final CartFragment owner;

    ViewCartErrorListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(CartFragment.TAG, String.format("[%s][%s] %s", "view_cart", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
