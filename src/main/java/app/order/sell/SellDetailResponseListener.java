/*
 * Turns the sell-detail JSON response into an Order on the fragment and asks the fragment to bind
 * its views. A server error is logged and shown as a toast.
 */
package app.order.sell;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

class SellDetailResponseListener implements Response.Listener<String> {
    final OrderSellDetailFragment fragment;

    SellDetailResponseListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_view_detail",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseObj = new JSONObject(response);
            if (!responseObj.getBoolean(AppHelper.KEY_ERROR)) {
                // isNull is true both for a missing key and for JSON null, so either case leaves
                // fragment.order and the views unchanged.
                if (!responseObj.isNull("order")) {
                    JSONObject customerOrderObj = responseObj.getJSONObject("order");
                    // Stored on the fragment before binding; OpenChatListener also reads
                    // fragment.order later.
                    fragment.order = new Order(customerOrderObj, 6);
                    fragment.bindOrderDetail();
                }

            } else {
                String errorMessage = responseObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_view_detail",
                        AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Parse failures are only printed, and nothing is shown to the user.
            e.printStackTrace();
        }
    }
}
