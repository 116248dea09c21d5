/*
 * When the logout request fails at the network or server level, logs the Volley message and
 * re-enables the fragment's logout layout so it can be tapped again.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class LogoutUserErrorListener implements Response.ErrorListener {
    final ProfileFragment2 profileFragment;

    LogoutUserErrorListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "logout_user",  AppHelper.LOG_ERROR, error.getMessage()));
        profileFragment.views.logoutLayout.setEnabled(true);
    }
}
