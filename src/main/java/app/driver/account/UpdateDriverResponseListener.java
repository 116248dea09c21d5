package app.driver.account;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success shows the message and closes the form with RESULT_OK; on failure shows the message
 * and enables the button again.
 */
class UpdateDriverResponseListener implements Response.Listener<String> {

    final AccountDriverFragment fragment;
    final Button button;

    UpdateDriverResponseListener(AccountDriverFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                if (!responseJson.isNull("message")) {
                    Toast.makeText(fragment.getContext(), responseJson.getString("message"), Toast.LENGTH_LONG).show();
                }
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
                return;
            }
            String errorMsg = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
            Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "update_account_driver", AppHelper.LOG_ERROR, errorMsg));
            Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        button.setEnabled(true);
    }
}
