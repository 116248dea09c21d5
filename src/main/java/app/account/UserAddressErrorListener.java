package app.account;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Logs the failed save and enables the menu item again so the user can retry.
 */
class UserAddressErrorListener implements Response.ErrorListener {
    final MyUserAddressFragment fragment;
    final MenuItem menuItem;

    UserAddressErrorListener(MyUserAddressFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "update_my_user_address", AppHelper.LOG_ERROR, error.getMessage()));
        menuItem.setEnabled(true);
    }
}
