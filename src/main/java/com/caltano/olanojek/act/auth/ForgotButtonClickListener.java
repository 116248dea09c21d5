/*
 * Starts ForgotAct from the held LoginAct when clicked. Its onClick is the same as
 * ForgotLinkClickListener's.
 */
package com.caltano.olanojek.act.auth;

import android.content.Intent;
import android.view.View;

class ForgotButtonClickListener implements View.OnClickListener {
    final LoginAct activity;

    ForgotButtonClickListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgotAct.class));
    }
}
