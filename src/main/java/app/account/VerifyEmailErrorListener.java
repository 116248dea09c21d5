/*
 * When the verify-email request fails at the network or server level, logs the Volley message and
 * re-enables the email-verified warning view so it can be tapped again.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class VerifyEmailErrorListener implements Response.ErrorListener {
    final ProfileFragment2 profileFragment;

    VerifyEmailErrorListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "account_verify_email",  AppHelper.LOG_ERROR, error.getMessage()));
        profileFragment.views.emailVerifiedWarning.setEnabled(true);
    }
}
