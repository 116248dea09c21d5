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
 * Same handling as the history response, but parses with parseOrdersByType11 and calls
 * showDrivers.
 */
class WaitingResponseListener implements Response.Listener<String> {
    final DriverInfoWaitingFragment fragment;

    WaitingResponseListener(DriverInfoWaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DriverInfoWaitingFragment.TAG, String.format("[%s][%s] %s",
                "view_driver_waiting", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);

            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);

            if (!error) {
                // A null "order" shows the empty text instead of the list.
                if (!jsonResponse.isNull("order")) {
                    fragment.waitingDrivers = Order.parseOrdersByType11(jsonResponse.getJSONArray("order"));
                    fragment.views.noOrderText.setVisibility(View.GONE);
                    fragment.views.orderList.setVisibility(View.VISIBLE);
                    fragment.showDrivers();
                } else {
                    fragment.views.noOrderText.setVisibility(View.VISIBLE);
                    fragment.views.orderList.setVisibility(View.GONE);
                }
            } else {
                String errorMessage = jsonResponse.getString(AppHelper.KEY_MESSAGE);

                Log.e(DriverInfoWaitingFragment.TAG, String.format("[%s][%s] %s",
                        "view_driver_waiting", AppHelper.LOG_ERROR, errorMessage));

                Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
