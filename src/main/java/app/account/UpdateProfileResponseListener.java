/*
 * Handles the reply to the profile update and decides which save step runs next. On success with
 * an account object, it hands off to the fragment's changeEmail, or to uploadProfilePhoto when a
 * photo was picked, or else finishes with RESULT_OK. Those hand-offs return without re-enabling
 * the menu item and leave that to the later steps. A server error is logged and toasted, and both
 * it and a parse failure re-enable the menu item.
 */
package app.account;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateProfileResponseListener implements Response.Listener<String> {
    final ProfileFormFragment fragment;
    final MenuItem menuItem;
    final String viewUid;

    UpdateProfileResponseListener(ProfileFormFragment profileFormFragment, String viewUid, MenuItem menuItem) {
        this.fragment = profileFormFragment;
        this.viewUid = viewUid;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "update_account_profile", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                JSONObject account;
                if (!json.isNull("account")) {
                    account = json.getJSONObject("account");
                    // Both fields are required once account is present; a missing one throws into
                    // the catch, which re-enables the menu item.
                    String accountViewUid = account.getString("view_uid");
                    String name = account.getString("name");
                    if (this.fragment.userEmail != null && !this.fragment.userEmail.equals(this.viewUid)) {
                        this.fragment.changeEmail(this.menuItem, this.viewUid, accountViewUid, name);
                        return;
                    } else if (this.fragment.photoUri != null) {
                        this.fragment.uploadProfilePhoto(this.menuItem, accountViewUid, name);
                        return;
                    } else {
                        this.fragment.getActivity().setResult(-1);
                        this.fragment.getActivity().finish();
                        return;
                    }
                }
                // A success reply with no account object skips all follow-up steps and closes the
                // activity directly.
                this.fragment.getActivity().setResult(-1);
                this.fragment.getActivity().finish();
                return;
            }
            String errorMessage = json.getString(AppHelper.KEY_ERROR_MESSAGE);
            Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "update_account_profile", AppHelper.LOG_ERROR, errorMessage));
            Toast.makeText(this.fragment.getContext(), errorMessage, 0).show();
            this.menuItem.setEnabled(true);
        } catch (JSONException e) {
            e.printStackTrace();
            this.menuItem.setEnabled(true);
        }
    }
}
