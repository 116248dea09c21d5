package com.caltano.olanojek.act.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caltano.olanojek.R;

/** Verify button click for VerifyChangeEmailActivity. */
class VerifyChangeEmailClickListener implements View.OnClickListener {

    /** Owning activity for context access. */
    final VerifyChangeEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;
    /** Verify button. */
    final Button button;

    VerifyChangeEmailClickListener(final VerifyChangeEmailActivity activity, final EditText input1, final EditText input2,
                                   final EditText input3, final EditText input4, final EditText input5, final Button button) {
        this.activity = activity;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.button = button;
    }

    @Override
    public void onClick(final View v) {
        // All five boxes must be non-empty.
        if (input1.getText().length() > 0 && input2.getText().length() > 0
                && input3.getText().length() > 0 && input4.getText().length() > 0
                && input5.getText().length() > 0) {
            // The activity hands the last box in first (input1 here), so the rotation puts the
            // boxes back in their order on screen.
            activity.verifyChangeEmail(button, input2, input3, input4, input5, input1);
        } else {
            Toast.makeText(activity, activity.getString(R.string.verify_email_not_complete), Toast.LENGTH_SHORT).show();
        }
    }
}
