/*
 * Forwards a click on the bound view to attemptLogin on the held LoginAct and adds no logic of its
 * own.
 */
package com.caltano.olanojek.act.auth;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginAct activity;

    LoginClickListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // login user
        activity.attemptLogin();
    }
}
