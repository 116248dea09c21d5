package com.caltano.olanojek.act.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Code box 2 of VerifyChangeEmailActivity: once it holds a digit, focus moves on to box 3. */
class ChangeEmailFocusWatcher2 implements TextWatcher {

    /** Owning activity for context access. */
    final VerifyChangeEmailActivity activity;
    /** The box that gets the focus next. */
    final EditText next;

    ChangeEmailFocusWatcher2(final VerifyChangeEmailActivity activity, final EditText next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (s.length() == 1) {
            next.requestFocus();
        }
    }
}
