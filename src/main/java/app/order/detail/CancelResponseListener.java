package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * The customer's cancellation went through; the order is shown again with its new status.
 */
class CancelResponseListener implements Response.Listener<String> {
    final OrderDetailFragment fragment;
    CancelResponseListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "cancel",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObject.isNull("order")) {
                    JSONObject orderObject = jsonObject.getJSONObject("order");
                    fragment.order = new Order(orderObject, 4);
                    fragment.bindOrder();
                }
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "cancel",
                        AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
                fragment.buttons.cancelButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.buttons.cancelButton.setEnabled(true);
        }
    }
}
