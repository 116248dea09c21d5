/*
 * Handles a failed change-email verification request. When the failure carries a response body, it
 * logs the body, parses it as JSON and shows its message as a toast. It then hides the progress
 * dialog and re-enables the button and five code inputs that VerifyChangeEmailActivity disabled
 * before sending.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Error response for VerifyChangeEmailActivity. */
class ChangeEmailErrorListener implements Response.ErrorListener {

    /** Owning activity for context access. */
    final VerifyChangeEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;
    /** Verify button. */
    final Button button;

    /**
     * The same button and inputs given to the request are kept here so they can be unlocked
     * however the call fails.
     */
    ChangeEmailErrorListener(final VerifyChangeEmailActivity activity, final Button button,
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
    public void onErrorResponse(final VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // Failures with no server reply, such as no connection or a timeout, have no
        // networkResponse and go straight to the restore steps below.
        if (networkResponse != null && networkResponse.data != null) {
            String jsonError = new String(networkResponse.data);

            Log.i(VerifyChangeEmailActivity.getTag(), jsonError);

            JSONObject jsonObject;
            String message;
            try {
                jsonObject = new JSONObject(jsonError);
                message = jsonObject.getString(AppHelper.KEY_MESSAGE);

                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();

            } catch (JSONException e) {
                // A body that is not JSON or lacks the message key only prints a stack trace: no
                // toast is shown, but the restore below still runs.
                e.printStackTrace();
            }
        }

        // Runs after the branch on every path, so the screen does not stay locked after an error.
        activity.dismissProgress();
        button.setEnabled(true);
        input1.setEnabled(true);
        input2.setEnabled(true);
        input3.setEnabled(true);
        input4.setEnabled(true);
        input5.setEnabled(true);
    }
}
