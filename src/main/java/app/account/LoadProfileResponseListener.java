/*
 * Handles the profile-load reply for ProfileFragment2. It logs the raw body. When the JSON error
 * flag is false, it builds a UserProfile from the profile object, stores it on the fragment and
 * asks the fragment to bind it. When the flag is true, it logs the server message.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.UserProfile;

class LoadProfileResponseListener implements Response.Listener<String> {
    final ProfileFragment2 profileFragment;

    LoadProfileResponseListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProfileFragment2.TAG, String.format("[%s][%s] %s", "load_account_profile",  AppHelper.LOG_RESPONSE, response));

        try {
            final JSONObject json = new JSONObject(response);
            if(!json.getBoolean(AppHelper.KEY_ERROR)){
                final JSONObject profileJson = json.getJSONObject("profile");
                // Assigned before bindProfile is called, so the fragment already holds the new
                // profile when binding starts; the second argument is passed as 0.
                profileFragment.user = new UserProfile(profileJson, 0);
                profileFragment.bindProfile();
            } else {
                final String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "load_account_profile",  AppHelper.LOG_ERROR, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
