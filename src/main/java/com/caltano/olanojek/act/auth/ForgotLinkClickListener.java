/*
 * Whenever the bound view is clicked, starts ForgotAct from the held LoginAct with a plain intent
 * that carries no extras.
 */
package com.caltano.olanojek.act.auth;

import android.content.Intent;
import android.view.View;

class ForgotLinkClickListener implements View.OnClickListener {
    final LoginAct activity;

    ForgotLinkClickListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgotAct.class));
    }
}
