/*
 * Logs a failed shopping-orders request under OrderFragment's tag with the label
 * view_account_shopping. It shows the user nothing.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class ShoppingErrorListener implements Response.ErrorListener {
    final OrderFragment owner;
    ShoppingErrorListener(final OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderFragment.TAG,  String.format("[%s][%s] %s", "view_account_shopping", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
