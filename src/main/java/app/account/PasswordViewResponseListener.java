package app.account;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "old_password_mode" (above zero when the account has a password the user must give first)
 * and shows or hides the old password field to match.
 */
class PasswordViewResponseListener implements Response.Listener<String> {
    final PasswordFormFragment fragment;

    PasswordViewResponseListener(PasswordFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(PasswordFormFragment.TAG, String.format("[%s][%s] %s", "view_my_user_password", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                fragment.oldPasswordMode = !json.isNull("old_password_mode") ? json.getInt("old_password_mode") : 0;
                fragment.updateOldPasswordVisibility();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(PasswordFormFragment.TAG, String.format("[%s][%s] %s", "view_my_user_password", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
