package app.driver.account;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.Order;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the history response: a null "order" shows the empty text, a server error shows its
 * message, and bad JSON is only logged.
 */
class HistoryResponseListener implements Response.Listener<String> {
    final DriverHistoryFragment fragment;

    HistoryResponseListener(DriverHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DriverHistoryFragment.TAG, String.format("[%s][%s] %s",
                "view_driver_history", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);

            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);

            if (!error) {
                // A present but empty array still goes to populateList, which then shows the empty
                // text.
                if (!jsonResponse.isNull("order")) {
                    fragment.orders = Order.parseOrdersByType12(jsonResponse.getJSONArray("order"));
                    fragment.views.noOrderText.setVisibility(View.GONE);
                    fragment.views.orderList.setVisibility(View.VISIBLE);
                    fragment.populateList();
                } else {
                    fragment.views.noOrderText.setVisibility(View.VISIBLE);
                    fragment.views.orderList.setVisibility(View.GONE);
                }
            } else {
                String errorMessage = jsonResponse.getString(AppHelper.KEY_MESSAGE);

                Log.e(DriverHistoryFragment.TAG, String.format("[%s][%s] %s",
                        "view_driver_history", AppHelper.LOG_ERROR, errorMessage));

                Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
