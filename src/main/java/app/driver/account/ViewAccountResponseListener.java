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
 * View account response listener
 */
class ViewAccountResponseListener implements Response.Listener<String> {

    final DriverDashboardFragment fragment;

    ViewAccountResponseListener(DriverDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);

            // On error the message comes from KEY_ERROR_MESSAGE and is shown as a toast.
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                // success
                if (!responseJson.isNull("update_location_duration")) {
                    fragment.prefs.setUpdateLocationDuration(responseJson.getInt("update_location_duration"));
                }
                if (!responseJson.isNull("account")) {
                    JSONObject accountJson = responseJson.getJSONObject("account");
                    fragment.order = new UserProfile(accountJson, 2);

                    // data available
                    fragment.bindOrderData();

                    // An empty or missing guide link clears helpUrl, and the options menu is
                    // rebuilt to reflect it.
                    if (!responseJson.isNull("guide_link") && responseJson.getString("guide_link").length() > 0) {
                        fragment.helpUrl = responseJson.getString("guide_link");
                    } else {
                        fragment.helpUrl = null;
                    }

                    // invalidate options menu
                    fragment.getActivity().invalidateOptionsMenu();
                } else {
                    // A success with no account closes the screen with RESULT_OK.
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                String errorMsg = responseJson.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(DriverDashboardFragment.TAG, String.format("[%s][%s] %s", "view_account_driver", AppHelper.LOG_ERROR, errorMsg));

                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the screen stays as it was.
            e.printStackTrace();
        }
    }

}
