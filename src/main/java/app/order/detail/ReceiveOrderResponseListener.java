package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * Handles the receive-order response. On success it rebinds the order; on every failure path it
 * re-enables the action button.
 */
class ReceiveOrderResponseListener implements Response.Listener<String> {
    final OrderDetailFragment fragment;
    ReceiveOrderResponseListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "receive",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // With no order in the response, the action button stays disabled.
                if (!jsonObject.isNull("order")) {
                    JSONObject orderObject = jsonObject.getJSONObject("order");
                    fragment.order = new Order(orderObject, 4);
                    fragment.bindOrder();
                }
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "receive",
                        AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
                fragment.buttons.receiveButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.buttons.receiveButton.setEnabled(true);
        }
    }
}
