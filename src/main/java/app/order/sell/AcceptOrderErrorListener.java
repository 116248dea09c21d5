package app.order.sell;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class AcceptOrderErrorListener implements Response.ErrorListener {
    /**
     * Failures are logged and the button is turned back on for a retry.
     */
    final OrderSellDetailFragment fragment;

    AcceptOrderErrorListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_accept_order",
                AppHelper.LOG_ERROR, error.getMessage()));
        fragment.buttons.acceptButton.setEnabled(true);
    }
}
