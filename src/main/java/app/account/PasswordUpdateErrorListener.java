package app.account;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs the failure and enables the menu item again so the change can be retried.
 */
class PasswordUpdateErrorListener implements Response.ErrorListener {
    final PasswordFormFragment fragment;
    final MenuItem menuItem;

    PasswordUpdateErrorListener(PasswordFormFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(PasswordFormFragment.TAG, String.format("[%s][%s] %s", "update_my_user_password", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
