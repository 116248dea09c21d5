/*
 * Forwards a click on the register button to submitRegistration on the held RegisterAct, which checks
 * the form and sends it.
 */
package com.caltano.olanojek.act.auth;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterAct activity;

    RegisterSubmitListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // register user
        activity.submitRegistration();
    }
}
