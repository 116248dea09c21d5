package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * Loads order details for the review screen; on success it shows only the order number.
 */
class OrderDetailResponseListener implements Response.Listener<String> {
    final GiveReviewFragment fragment;
    OrderDetailResponseListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "view_detail",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                // A null or missing order leaves the screen unchanged and shows no message.
                if (!jsonObject.isNull("order")) {
                    JSONObject orderObject = jsonObject.getJSONObject("order");
                    // The Order is built with the same second argument as in
                    // ReceiveOrderResponseListener.
                    fragment.order = new Order(orderObject, 4);
                    fragment.showOrderNumber();
                }
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(GiveReviewFragment.TAG, String.format("[%s][%s] %s", "view_detail",
                        AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
