/*
 * Opens RegisterAct for a result when the bound view is clicked. The request code
 * AppHelper.REQUEST_REGISTER lets the returning result be matched to this launch when it comes
 * back to LoginAct.
 */
package com.caltano.olanojek.act.auth;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.helper.AppHelper;

class RegisterClickListener implements View.OnClickListener {
    final LoginAct activity;

    RegisterClickListener(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Launching register activity
        activity.startActivityForResult(new Intent(activity,
                RegisterAct.class), AppHelper.REQUEST_REGISTER);
    }
}
