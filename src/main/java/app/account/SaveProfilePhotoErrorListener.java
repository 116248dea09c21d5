/*
 * Handles a failed profile-photo upload. It first dismisses the fragment's progress indicator,
 * then logs the Volley error and re-enables the menu item so the save can be tried again.
 */
package app.account;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class SaveProfilePhotoErrorListener implements Response.ErrorListener {
    final ProfileFormFragment fragment;
    final MenuItem menuItem;

    SaveProfilePhotoErrorListener(ProfileFormFragment profileFormFragment, MenuItem menuItem) {
        this.fragment = profileFormFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.dismissProgress();
        Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "save_account_profile_photo", AppHelper.LOG_ERROR, error.getMessage()));
        this.menuItem.setEnabled(true);
    }
}
