package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs only; the old password field keeps its current visibility.
 */
class PasswordViewErrorListener implements Response.ErrorListener {
    final PasswordFormFragment fragment;

    PasswordViewErrorListener(PasswordFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(PasswordFormFragment.TAG, String.format("[%s][%s] %s", "view_my_user_password", AppHelper.LOG_ERROR, error.getMessage()));
    }
}
