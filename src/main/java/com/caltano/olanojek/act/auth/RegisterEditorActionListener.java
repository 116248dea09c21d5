/*
 * Sends the registration form when the keyboard's done action is pressed in the password field,
 * the last field of the form.
 */
package com.caltano.olanojek.act.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterAct activity;

    RegisterEditorActionListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitRegistration();
            return true;
        }
        return false;
    }
}
