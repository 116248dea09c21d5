package app.driver.account;

import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the message and the driver's position from the reply, and enables the button again.
 */
class UpdateDriverOrderResponseListener implements Response.Listener<String> {

    final AccountDriverFragment fragment;
    final Button button;

    UpdateDriverOrderResponseListener(AccountDriverFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_order", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                if (!responseJson.isNull("message")) {
                    Toast.makeText(fragment.getContext(), responseJson.getString("message"), Toast.LENGTH_SHORT).show();
                }
                if (!responseJson.isNull("result") && !responseJson.getJSONObject("result").isNull("account")) {
                    JSONObject accountJson = responseJson.getJSONObject("result").getJSONObject("account");
                    if (!accountJson.isNull("driver_lat") && !accountJson.isNull("driver_lng")) {
                        fragment.showDriverLocation(accountJson.getString("driver_lat"), accountJson.getString("driver_lng"));
                    }
                }
            } else {
                String errorMsg = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver_order", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        button.setEnabled(true);
    }
}
