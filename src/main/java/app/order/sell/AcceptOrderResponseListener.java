package app.order.sell;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

class AcceptOrderResponseListener implements Response.Listener<String> {
    /**
     * Binds the updated order the server sends back, or toasts its error; the button is turned
     * back on either way.
     */
    final OrderSellDetailFragment fragment;

    AcceptOrderResponseListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_accept_order",
                AppHelper.LOG_RESPONSE, response));
        fragment.buttons.acceptButton.setEnabled(true);
        try {
            JSONObject responseObj = new JSONObject(response);
            if (!responseObj.getBoolean(AppHelper.KEY_ERROR)) {
                if (!responseObj.isNull("order")) {
                    fragment.order = new Order(responseObj.getJSONObject("order"), 6);
                    fragment.bindOrderDetail();
                }
            } else {
                String errorMessage = responseObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_accept_order",
                        AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(OrderSellDetailFragment.TAG, String.format("[%s][%s] %s", "sell_accept_order",
                    AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
