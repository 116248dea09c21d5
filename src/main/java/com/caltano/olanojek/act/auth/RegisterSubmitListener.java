/*
 * Forwards a click on the register button to submitRegistration on the held RgtAct, which checks
 * the form and sends it.
 */
package com.caltano.olanojek.act.auth;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    final RgtAct activity;

    RegisterSubmitListener(RgtAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // register user
        activity.submitRegistration();
    }
}
