package app.account;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

class ProfileErrorListener implements c.a.a.s.a_2 {
    final ProfileFragment2 profile;

    ProfileErrorListener(ProfileFragment2 profile) {
        this.profile = profile;
    }

    @Override
    public void onErrorResponse(c.a.a.x error) {
        // Only logs the failure; the profile view is left as it was.
        Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "load_account_profile", AppHelper.LABEL_ERROR, error.getMessage()));
    }
}
