/*
 * Runs the change-email code screen. bindViews finds five code inputs and a validate button, and
 * chains text watchers so typing moves focus from each input to the next, with
 * ChangeEmailSubmitWatcher on the fifth. verifyChangeEmail locks these views, shows the progress
 * dialog and queues a ChangeEmailRequest, whose listeners receive the same views in order to
 * unlock them. onStop cancels a pending request and does that unlocking itself.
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

public class VerifyChangeEmailActivity extends StartActivity {

    private static final String TAG = VerifyChangeEmailActivity.class.getSimpleName();
    /**
     * Read by ChangeEmailRequest for the bearer token and language, so it is set in onCreate
     * before any view is bound.
     */
    AppPreferences session;
    private ProgressDialog progressDialog;
    /**
     * Null until the first verification is sent, which is the condition onStop checks.
     */
    private StringRequest request;

    static String getTag() {
        return TAG;
    }

    /**
     * The inputs are joined in the order given here to form the token, so callers pass them first
     * to last.
     */
    void verifyChangeEmail(Button button, EditText input1, EditText input2, EditText input3, EditText input4, EditText input5) {
        progressDialog.setMessage(getResources().getString(R.string.verify_change_email_check));
        showProgress();

        // Locking the views before queuing blocks a second submit and keeps the code unchanged
        // until the request body is built.
        button.setEnabled(false);
        input1.setEnabled(false);
        input2.setEnabled(false);
        input3.setEnabled(false);
        input4.setEnabled(false);
        input5.setEnabled(false);

        request = new ChangeEmailRequest(
                this,
                Request.Method.POST,
                AppHelper.URL_VERIFY_CHANGE_EMAIL,
                new VerifyChangeEmailResponseListener(this, button, input1, input2, input3, input4, input5),
                new ChangeEmailErrorListener(this, button, input1, input2, input3, input4, input5),
                input1,
                input2,
                input3,
                input4,
                input5);

        // Queued under the verify_change_email tag.
        AppController.getInstance().addRequest(request, "verify_change_email");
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

        button.setOnClickListener(new VerifyChangeEmailClickListener(this, input5, input1, input2, input3, input4, button));

        input1.requestFocus();
        // Each focus watcher receives only the next input, the field it moves focus to.
        input1.addTextChangedListener(new ChangeEmailFocusWatcher1(this, input2));
        input2.addTextChangedListener(new ChangeEmailFocusWatcher2(this, input3));
        input3.addTextChangedListener(new ChangeEmailFocusWatcher3(this, input4));
        input4.addTextChangedListener(new ChangeEmailFocusWatcher4(this, input5));
        input5.addTextChangedListener(new ChangeEmailSubmitWatcher(this, input1, input2, input3, input4, button, input5));
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which finds its views by id.
        setContentView(R.layout.activity_change_verify_email);

        session = new AppPreferences(getApplicationContext());

        // initialize progress dialog
        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so only dismissProgress hides it.
        progressDialog.setCancelable(false);

        bindViews();
    }

    @Override
    public void onStop() {
        // The views from bindViews are local variables, so they are found again by id here; Volley
        // delivers no callback for a cancelled request, so the listeners will not re-enable them.
        if (request != null) {
            request.cancel();
            dismissProgress();
            // All six views are re-enabled even if the request had already finished.
            findViewById(R.id.validate_button).setEnabled(true);
            findViewById(R.id.verify_input_1).setEnabled(true);
            findViewById(R.id.verify_input_2).setEnabled(true);
            findViewById(R.id.verify_input_3).setEnabled(true);
            findViewById(R.id.verify_input_4).setEnabled(true);
            findViewById(R.id.verify_input_5).setEnabled(true);
        }

        super.onStop();
    }
}
