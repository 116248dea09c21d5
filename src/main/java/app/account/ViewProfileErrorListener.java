package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs a failed profile load under ProfileFormFragment's tag. Nothing is re-enabled or shown to
 * the user, so the form stays as it was.
 */
class ViewProfileErrorListener implements Response.ErrorListener {
    final ProfileFormFragment fragment;

    ViewProfileErrorListener(ProfileFormFragment profileFormFragment) {
        this.fragment = profileFormFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "view_account_profile", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
