package com.caltano.olanojek.act.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Last code box of VerifyChangeEmailActivity: once it holds a digit and the other four boxes
 * are filled, the code is sent as if the button were pressed.
 */
class ChangeEmailSubmitWatcher implements TextWatcher {

    /** Owning activity for context access. */
    final VerifyChangeEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;
    /** Verify button. */
    final Button button;

    ChangeEmailSubmitWatcher(final VerifyChangeEmailActivity activity, final EditText input1, final EditText input2,
                             final EditText input3, final EditText input4, final Button button, final EditText input5) {
        this.activity = activity;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.button = button;
        this.input5 = input5;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (s.length() == 1 && input1.getText().length() > 0 && input2.getText().length() > 0
                && input3.getText().length() > 0 && input4.getText().length() > 0) {
            activity.verifyChangeEmail(button, input1, input2, input3, input4, input5);
        }
    }
}
