package app.order.sell;

import android.util.Log;
import android.widget.Toast;

import app.model.Order;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the payment-detail response: fills the fragment's order and shows it, or toasts the
 * server's error message.
 */
class OrderDetailResponseListener implements Response.Listener<String> {
    final OrderSellDetailPaymentFragment fragment;


    OrderDetailResponseListener(OrderSellDetailPaymentFragment f) {
        fragment = f;
    }


    @Override
    public void onResponse(String response) {
        Log.d(OrderSellDetailPaymentFragment.TAG, String.format("[%s][%s] %s", "view_order_sell_detail_payment", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                // A null or missing "order" with no error flag leaves the screen unchanged and
                // shows nothing.
                if(!responseJson.isNull("order")) {
                    JSONObject orderJson = responseJson.getJSONObject("order");

                    fragment.order = new Order(orderJson, 1);

                    fragment.showOrderDetail();
                }
            } else {
                String error = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(OrderSellDetailPaymentFragment.TAG, String.format("[%s][%s] %s", "view_order_sell_detail_payment",AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the user sees no message.
            e.printStackTrace();
        }
    }
}
