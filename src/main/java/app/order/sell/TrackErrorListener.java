package app.order.sell;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Network failure of the tracking fetch; it is only logged.
 */
class TrackErrorListener implements Response.ErrorListener {
    final OrderSellTrackFragment fragment;

    TrackErrorListener(OrderSellTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(OrderSellTrackFragment.TAG, String.format("[%s][%s] %s", "order_sell_view_track", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
