/*
 * Handles a failed email verification. It logs the Volley error under the verify_email label,
 * hides the progress dialog, and re-enables the button and five code inputs that verifyEmail
 * disabled. The user gets no toast.
 */
package com.caltano.olanojek.act.auth;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

/** Error response for VerifyEmailActivity. */
class VerifyEmailErrorListener implements Response.ErrorListener {

    /** Owning activity for context access. */
    final VerifyEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;
    /** Verify button. */
    final Button button;

    VerifyEmailErrorListener(final VerifyEmailActivity activity, final Button button,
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
        // String.format writes a null error message as the text "null", so errors without a
        // message are still logged.
        Log.e(VerifyEmailActivity.getTag(), String.format("[%s][%s] %s", "verify_email", AppHelper.LOG_ERROR, error.getMessage()));

        // These steps run on every failure, so the screen is always usable again afterwards.
        activity.dismissProgress();
        button.setEnabled(true);
        input1.setEnabled(true);
        input2.setEnabled(true);
        input3.setEnabled(true);
        input4.setEnabled(true);
        input5.setEnabled(true);
    }
}
