package app.driver.account;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update driver order response listener
 */
class UpdateOrderResponseListener implements Response.Listener<String> {

    final DriverDashboardFragment fragment;

    UpdateOrderResponseListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_order", AppHelper.LOG_RESPONSE, response));

        String msg;

        try {
            JSONObject responseJson = new JSONObject(response);

            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                // success
                // show message
                if (!responseJson.isNull("message")) {
                    msg = responseJson.getString("message");

                    Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                // update location
                if (!responseJson.isNull("result")) {
                    JSONObject resultJson = responseJson.getJSONObject("result");

                    if (!resultJson.isNull("account")) {
                        JSONObject accountJson = resultJson.getJSONObject("account");

                        // The map is refreshed only when both coordinates are present.
                        if (!accountJson.isNull("driver_lat")
                                && !accountJson.isNull("driver_lng")) {
                            fragment.showMap(
                                    accountJson.getString("driver_lat"), accountJson.getString("driver_lng"));
                        }
                    }

                    fragment.toggleLocationService();
                }
            } else {
                String errorMsg = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_order", AppHelper.LOG_ERROR, errorMsg));

                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            // Controls return after 2000 ms whether the update succeeded or the server reported an
            // error.
            new Handler().postDelayed(new ReenableFormRunnable(this), 2000);
        } catch (JSONException e) {
            e.printStackTrace();

            // A parse failure also restores the controls so the switch is not left disabled.
            new Handler().postDelayed(new ReenableFormOnErrorRunnable(this), 2000);
        }
    }

}
