/*
 * Error callback for the profile load request. It only logs the Volley error message under the
 * profile fragment's tag, so the screen shows no error to the user.
 */
package app.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileErrorListener implements Response.ErrorListener {
    final ProfileFragment2 profile;

    ProfileErrorListener(ProfileFragment2 profile) {
        this.profile = profile;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "load_account_profile", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
