package app.order.sell;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

/**
 * Reads the waybill and its tracks (Order type 5) and shows them, or toasts the server's error.
 */
class TrackResponseListener implements Response.Listener<String> {
    final OrderSellTrackFragment fragment;

    TrackResponseListener(OrderSellTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(OrderSellTrackFragment.TAG, String.format("[%s][%s] %s", "order_sell_view_track", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                if (!responseJson.isNull("order")) {
                    fragment.order = new Order(responseJson.getJSONObject("order"), 5);
                    fragment.showTracks();
                }
            } else {
                String error = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(OrderSellTrackFragment.TAG, String.format("[%s][%s] %s", "order_sell_view_track", AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(OrderSellTrackFragment.TAG, String.format("[%s][%s] %s", "order_sell_view_track", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
