package app.driver.account;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.UserProfile;

/**
 * Binds the loaded driver account to the form; a success without an account closes the screen
 * with RESULT_OK, an error shows its message.
 */
class ViewDriverResponseListener implements Response.Listener<String> {

    final AccountDriverFragment fragment;

    ViewDriverResponseListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                if (!responseJson.isNull("account")) {
                    fragment.account = new UserProfile(responseJson.getJSONObject("account"), 2);
                    fragment.bindAccount();
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                String errorMsg = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(AccountDriverFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
