/*
 * Handles the password-reset reply, which must be JSON with a boolean error flag. On success it
 * toasts the server message and closes ForgotAct. Otherwise it re-enables the submit button so the
 * form can be sent again.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Success response for ForgotAct. */
class ForgotResponseListener implements Response.Listener<String> {

    /** Owning activity for context access. */
    final ForgotAct activity;

    ForgotResponseListener(final ForgotAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        Log.d(ForgotAct.getTag(), String.format("[%s][%s] %s", "reset_password", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jObj = new JSONObject(response);
            // getBoolean throws if the flag is absent or not a boolean, which lands in the catch
            // below.
            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);

            String message;
            if (!error) {
                message = jObj.getString(AppHelper.KEY_MESSAGE);
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();

                activity.finish();
            } else {
                // A failure reported by the server takes its text from the separate error-message
                // key, then shows it and logs it.
                activity.views.submitButton
                        .setEnabled(true);

                message = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                Log.e(ForgotAct.getTag(), String.format("[%s][%s] %s", "reset_password", AppHelper.LOG_ERROR, message));
            }
        } catch (JSONException e) {
            // A malformed reply only re-enables the button and logs; the user sees no toast.
            activity.views.submitButton
                    .setEnabled(true);
            Log.e(ForgotAct.getTag(), String.format("[%s][%s] %s", "reset_password", AppHelper.LOG_ERROR, e.getMessage()));
        }
    }
}
