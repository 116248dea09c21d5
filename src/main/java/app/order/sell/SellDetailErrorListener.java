/*
 * Handles a failed sell-detail load by logging the Volley error under the fragment's tag. The user
 * sees no message, and no order is bound.
 */
package app.order.sell;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class SellDetailErrorListener implements Response.ErrorListener {
    final OrderSellDetailFragment fragment;

    SellDetailErrorListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_view_detail",
                AppHelper.LOG_ERROR, error.getMessage()));
    }
}
