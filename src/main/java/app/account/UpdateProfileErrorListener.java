/*
 * Handles a failed profile-update request by logging the Volley error under ProfileFormFragment's
 * tag and re-enabling the menu item so the user can save again.
 */
package app.account;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class UpdateProfileErrorListener implements Response.ErrorListener {
    final ProfileFormFragment fragment;
    final MenuItem menuItem;

    UpdateProfileErrorListener(ProfileFormFragment profileFormFragment, MenuItem menuItem) {
        this.fragment = profileFormFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.format prints the text null when the Volley error carries no message.
        Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "update_account_profile", AppHelper.LOG_ERROR, error.getMessage()));
        this.menuItem.setEnabled(true);
    }
}
