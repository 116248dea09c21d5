/*
 * Handles the verify-email reply for ProfileFragment2. A false error flag hides the warning view,
 * toasts the server message and may open VerifyEmailActivity for a result. A true flag re-enables
 * the warning, logs the message and toasts it. An unparseable body only re-enables the warning.
 */
package app.account;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.act.auth.VerifyEmailActivity;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyEmailSuccessListener implements Response.Listener<String> {
    final ProfileFragment2 profileFragment;

    VerifyEmailSuccessListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProfileFragment2.TAG, String.format("[%s][%s] %s", "account_verify_email",  AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject json = new JSONObject(response);
            if(!json.getBoolean(AppHelper.KEY_ERROR)){
                // GONE removes the warning from the layout, so this path does not re-enable it.
                profileFragment.views.emailVerifiedWarning.setVisibility(View.GONE);

                final String successMessage = json.getString(AppHelper.KEY_MESSAGE);
                Toast.makeText(profileFragment.getContext(), successMessage, Toast.LENGTH_SHORT).show();

                // verified_email_type is optional: a missing key or a JSON null skips the
                // redirect. Only the value 1 opens VerifyEmailActivity; for example, 0 or 2 leaves
                // just the toast.
                if(!json.isNull("verified_email_type")){
                    final int verifiedType = json.getInt("verified_email_type");
                    if(verifiedType == 1){
                        final Intent intent = new Intent(profileFragment.getContext(), VerifyEmailActivity.class);
                        profileFragment.startActivityForResult(intent, AppHelper.REQUEST_VERIFY_EMAIL);
                    }
                }
            } else {
                profileFragment.views.emailVerifiedWarning.setEnabled(true);
                final String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(ProfileFragment2.TAG, String.format("[%s][%s] %s", "account_verify_email",  AppHelper.LOG_ERROR, message));
                Toast.makeText(profileFragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Also reached when the message key is missing after the flag read false; in that case
            // the warning is already GONE before it is re-enabled.
            e.printStackTrace();
            profileFragment.views.emailVerifiedWarning.setEnabled(true);
        }
    }
}
