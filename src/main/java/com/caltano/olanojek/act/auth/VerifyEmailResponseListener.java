/*
 * Handles the verification reply, which is expected as JSON with a boolean error flag. It first
 * hides the progress dialog and re-enables the views. It then either toasts the success message
 * and finishes the activity with RESULT_OK, or toasts and logs the server's error message.
 */
package com.caltano.olanojek.act.auth;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Success response for VerifyEmailActivity. */
class VerifyEmailResponseListener implements Response.Listener<String> {

    /** Owning activity for context access. */
    final VerifyEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;
    /** Verify button. */
    final Button button;

    VerifyEmailResponseListener(final VerifyEmailActivity activity, final Button button,
                                final EditText input1, final EditText input2, final EditText input3,
                                final EditText input4, final EditText input5) {
        this.activity = activity;
        this.button = button;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
    }

    @Override
    public void onResponse(final String response) {
        Log.d(VerifyEmailActivity.getTag(), String.format("[%s][%s] %s", "verify_email", AppHelper.LOG_RESPONSE, response));

        // Unlocking before parsing means every outcome, a malformed reply included, leaves the
        // inputs usable.
        activity.dismissProgress();
        button.setEnabled(true);
        input1.setEnabled(true);
        input2.setEnabled(true);
        input3.setEnabled(true);
        input4.setEnabled(true);
        input5.setEnabled(true);

        try {
            JSONObject jObj = new JSONObject(response);
            // A missing or non-boolean flag throws JSONException, which goes to the catch.
            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);

            String message;
            if (!error) {
                message = jObj.getString(AppHelper.KEY_MESSAGE);
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();

                // On success the activity returns RESULT_OK. RegisterAct-style callers that check
                // REQUEST_CODE close on this result.
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();

            } else {
                // Failure text comes from KEY_ERROR_MESSAGE, a different key from the success
                // message, and the views stay enabled so the code can be corrected.
                message = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);

                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();

                Log.e(VerifyEmailActivity.getTag(), String.format("[%s][%s] %s", "verify_email", AppHelper.LOG_ERROR, message));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; nothing is shown to the user.
            Log.e(VerifyEmailActivity.getTag(), String.format("[%s][%s] %s", "verify_email", AppHelper.LOG_ERROR, e.getMessage()));
        }
    }
}
