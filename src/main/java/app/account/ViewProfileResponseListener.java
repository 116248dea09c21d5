/*
 * Loads the account profile into ProfileFormFragment. A successful reply with an account object
 * becomes a UserProfile that is stored on the fragment and bound to the form. A successful reply
 * without an account object closes the activity with RESULT_OK, and an error reply is logged and
 * toasted.
 */
package app.account;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import app.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class ViewProfileResponseListener implements Response.Listener<String> {
    final ProfileFormFragment fragment;

    ViewProfileResponseListener(ProfileFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "view_account_profile", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                if (!json.isNull("account")) {
                    JSONObject account = json.getJSONObject("account");
                    // The profile is stored on the fragment before bindProfile is called, since
                    // bindProfile takes no argument.
                    this.fragment.profile = new UserProfile(account, 1);
                    this.fragment.bindProfile();
                } else {
                    this.fragment.getActivity().setResult(-1);
                    this.fragment.getActivity().finish();
                }
                return;
            }
            String errorMessage = json.getString(AppHelper.KEY_ERROR_MESSAGE);
            Log.e(ProfileFormFragment.TAG, String.format("[%s][%s] %s", "view_account_profile", AppHelper.LOG_ERROR, errorMessage));
            Toast.makeText(this.fragment.getContext(), errorMessage, 0).show();
        } catch (JSONException e) {
            // A parse failure is only printed, and the form is left unbound.
            e.printStackTrace();
        }
    }
}
