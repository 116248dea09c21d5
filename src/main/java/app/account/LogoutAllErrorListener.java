/*
 * When the logout-all request fails at the network or server level, logs the Volley error message
 * and re-enables the logout-all button so it can be pressed again.
 */
package app.account;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class LogoutAllErrorListener implements Response.ErrorListener {
    final MyUserAddressFragment settingFragment;

    LogoutAllErrorListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "logout_all",  AppHelper.LOG_ERROR, error.getMessage()));
        settingFragment.views.logoutAllButton.setEnabled(true);
    }
}
