/*
 * Runs the email verification code screen. bindViews finds five code inputs and a validate button,
 * tints the button with the theme color, and chains text watchers so each input passes focus to
 * the next, with VerifyEmailSubmitWatcher on the fifth. verifyEmail locks those views, shows the
 * progress dialog and queues a VerifyEmailRequest built from the session's user token. The
 * response and error listeners receive the same views to unlock them, and a successful reply
 * closes this screen with RESULT_OK.
 */
package com.caltano.olanojek.act.auth;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.start.StartActivity;

public class VerifyEmailActivity extends StartActivity {

    private static final String TAG = VerifyEmailActivity.class.getSimpleName();
    /**
     * Read by VerifyEmailRequest for the user token and language, so it is set in onCreate before
     * any view is bound.
     */
    AppPreferences session;
    private ProgressDialog progressDialog;
    private StringRequest request;

    static String getTag() {
        return TAG;
    }

    /**
     * The five inputs are joined in the order given here to form the code, so callers pass them
     * first to last.
     */
    void verifyEmail(Button button, EditText input1, EditText input2, EditText input3, EditText input4, EditText input5) {
        // The progress text reuses the login_check string resource.
        progressDialog.setMessage(getResources().getString(R.string.login_check));
        showProgress();

        // Disabling the views before queuing blocks a second submit while the request runs.
        button.setEnabled(false);
        input1.setEnabled(false);
        input2.setEnabled(false);
        input3.setEnabled(false);
        input4.setEnabled(false);
        input5.setEnabled(false);

        request = new VerifyEmailRequest(
                this,
                Request.Method.POST,
                AppHelper.VERIFY_EMAIL_VALIDATE_URL,
                new VerifyEmailResponseListener(this, button, input1, input2, input3, input4, input5),
                new VerifyEmailErrorListener(this, button, input1, input2, input3, input4, input5),
                input1,
                input2,
                input3,
                input4,
                input5);

        // Queued under the verify_email tag.
        AppController.getInstance().addRequest(request, "verify_email");
    }

    void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void bindViews() {
        EditText input1 = findViewById(R.id.verify_input_1);
        EditText input2 = findViewById(R.id.verify_input_2);
        EditText input3 = findViewById(R.id.verify_input_3);
        EditText input4 = findViewById(R.id.verify_input_4);
        EditText input5 = findViewById(R.id.verify_input_5);
        Button button = findViewById(R.id.validate_button);

        AppHelper.setTextThemeColor(this, button);

        // The listener receives the inputs rotated, starting with input5, and
        // VerifyEmailClickListener rotates them back when it calls verifyEmail.
        button.setOnClickListener(new VerifyEmailClickListener(this, input5, input1, input2, input3, input4, button));

        // Focus starts on the first input so the code can be typed at once.
        input1.requestFocus();
        input1.addTextChangedListener(new VerifyEmailFocusWatcher1(this, input2));
        input2.addTextChangedListener(new VerifyEmailFocusWatcher2(this, input3));
        input3.addTextChangedListener(new VerifyEmailFocusWatcher3(this, input4));
        input4.addTextChangedListener(new VerifyEmailFocusWatcher4(this, input5));
        input5.addTextChangedListener(new VerifyEmailSubmitWatcher(this, input1, input2, input3, input4, button, input5));
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which finds its views by id.
        setContentView(R.layout.activity_verify_email);

        session = new AppPreferences(getApplicationContext());

        // initialize progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        bindViews();
    }

    @Override
    public void onStop() {
        // Cancels any in-flight request when the screen stops, so callbacks do not run after
        // leaving. The dialog and inputs are restored here, since no listener will do it.
        if (request != null) {
            request.cancel();
            dismissProgress();
            // The views were local variables in bindViews, so each one is found again by id.
            findViewById(R.id.verify_input_1).setEnabled(true);
            findViewById(R.id.verify_input_2).setEnabled(true);
            findViewById(R.id.verify_input_3).setEnabled(true);
            findViewById(R.id.verify_input_4).setEnabled(true);
            findViewById(R.id.verify_input_5).setEnabled(true);
            findViewById(R.id.validate_button).setEnabled(true);
        }

        super.onStop();
    }
}
