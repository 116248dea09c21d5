package app.driver.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the position the server stored for the driver on the map.
 */
class UpdateDriverLocationResponseListener implements Response.Listener<String> {

    final AccountDriverFragment fragment;

    UpdateDriverLocationResponseListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_location", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                if (!responseJson.isNull("result") && !responseJson.getJSONObject("result").isNull("account")) {
                    JSONObject accountJson = responseJson.getJSONObject("result").getJSONObject("account");
                    if (!accountJson.isNull("driver_lat") && !accountJson.isNull("driver_lng")) {
                        fragment.showDriverLocation(accountJson.getString("driver_lat"), accountJson.getString("driver_lng"));
                    }
                }
            } else {
                Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_location", AppHelper.LOG_ERROR,
                        responseJson.getString(AppHelper.KEY_ERROR_MESSAGE)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
