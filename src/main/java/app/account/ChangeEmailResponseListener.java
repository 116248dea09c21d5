/*
 * Handles the reply to an email-change request from ProfileFormFragment. A successful reply may
 * open VerifyChangeEmailActivity, and then either continues to the profile-photo upload when a
 * photo was picked or finishes the activity with RESULT_OK. A failed reply is logged and shown as
 * a long toast. The menu item is re-enabled after every branch, including a parse failure.
 */
package app.account;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.act.auth.VerifyChangeEmailActivity;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeEmailResponseListener implements Response.Listener<String> {
    final ProfileFormFragment fragment;
    final MenuItem menuItem;
    final String email;
    final String token;

    ChangeEmailResponseListener(ProfileFormFragment profileFormFragment, MenuItem menuItem, String email, String token) {
        this.fragment = profileFormFragment;
        this.menuItem = menuItem;
        this.email = email;
        this.token = token;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "change_email", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            // Unlike the other account replies, this one signals success with KEY_SUCCESS and
            // carries the failure text under KEY_RESULT rather than KEY_ERROR_MESSAGE.
            if (json.getBoolean(AppHelper.KEY_SUCCESS)) {
                if (!json.isNull(AppHelper.KEY_RESULT)) {
                    JSONObject result = json.getJSONObject(AppHelper.KEY_RESULT);
                    // isNull is checked first because getInt throws when the key is absent, and
                    // only the value 1 opens the verification screen.
                    if (!result.isNull("is_verified") && result.getInt("is_verified") == 1) {
                        this.fragment.startActivity(new Intent(this.fragment.getActivity(), VerifyChangeEmailActivity.class));
                    }
                }
                if (this.fragment.photoUri != null) {
                    this.fragment.uploadProfilePhoto(this.menuItem, this.email, this.token);
                } else {
                    this.fragment.getActivity().setResult(-1);
                    this.fragment.getActivity().finish();
                }
            } else {
                String message = json.getString(AppHelper.KEY_RESULT);
                Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "change_email", AppHelper.LOG_ERROR, message));
                Toast.makeText(this.fragment.getContext(), message, 1).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.menuItem.setEnabled(true);
    }
}
