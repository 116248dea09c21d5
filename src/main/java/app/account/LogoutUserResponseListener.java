/*
 * Handles the logout reply for ProfileFragment2. After logging the raw body, a false error flag
 * calls the fragment's logout. A true flag logs the server message and re-enables the logout
 * layout.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutUserResponseListener implements Response.Listener<String> {
    final ProfileFragment2 profileFragment;

    LogoutUserResponseListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProfileFragment2.TAG, String.format("[%s][%s] %s", "logout_user",  AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if(!json.getBoolean(AppHelper.KEY_ERROR)){
                profileFragment.logout();
            } else {
                final String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "logout_user",  AppHelper.LOG_ERROR, message));
                profileFragment.views.logoutLayout.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
