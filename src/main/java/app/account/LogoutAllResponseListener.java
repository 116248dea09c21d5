/*
 * Handles the logout-all reply. The raw body is logged. A false error flag logs the user out and
 * opens login through the fragment. A true flag logs the server message and re-enables the
 * logout-all button.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutAllResponseListener implements Response.Listener<String> {
    final MyUserAddressFragment settingFragment;

    LogoutAllResponseListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "logout_all",  AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if(!json.getBoolean(AppHelper.KEY_ERROR)){
                settingFragment.logoutAndOpenLogin();
            } else {
                final String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "logout_all",  AppHelper.LOG_ERROR, message));
                settingFragment.views.logoutAllButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
