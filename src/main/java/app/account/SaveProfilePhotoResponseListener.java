/*
 * Handles the reply to the profile-photo upload. It always dismisses the progress indicator first.
 * A reply without the error flag closes the activity with RESULT_OK, while a server error or an
 * unparsable reply is logged and the menu item is re-enabled.
 */
package app.account;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SaveProfilePhotoResponseListener implements Response.Listener<String> {
    final ProfileFormFragment fragment;
    final MenuItem menuItem;

    SaveProfilePhotoResponseListener(ProfileFormFragment profileFormFragment, MenuItem menuItem) {
        this.fragment = profileFormFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        this.fragment.dismissProgress();
        Log.d(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "save_account_profile_photo", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                this.fragment.getActivity().setResult(-1);
                this.fragment.getActivity().finish();
                return;
            }
            // The server's error text is only logged and not shown to the user, unlike the profile
            // update reply.
            String errorMessage = json.getString(AppHelper.KEY_ERROR_MESSAGE);
            Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "save_account_profile_photo", AppHelper.LOG_ERROR, errorMessage));
            this.menuItem.setEnabled(true);
        } catch (JSONException e) {
            e.printStackTrace();
            this.menuItem.setEnabled(true);
        }
    }
}
