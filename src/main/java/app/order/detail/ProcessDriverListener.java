package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Order;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

/**
 * The driver reported the next step of the trip; the order is shown again with the next step.
 */
class ProcessDriverListener implements Response.Listener<String> {
    final OrderDetailFragment fragment;
    ProcessDriverListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        Log.d(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "process_driver",
                AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonObject.isNull("order")) {
                    JSONObject orderObject = jsonObject.getJSONObject("order");
                    fragment.order = new Order(orderObject, 4);
                    fragment.bindOrder();
                }
                // The same button carries the next step of the trip, so it is turned on again.
                fragment.buttons.doneDriverButton.setEnabled(true);
            } else {
                String error = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(OrderDetailFragment.TAG, String.format("[%s][%s] %s", "process_driver",
                        AppHelper.LOG_ERROR, error));
                Toast.makeText(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
                fragment.buttons.doneDriverButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.buttons.doneDriverButton.setEnabled(true);
        }
    }
}
