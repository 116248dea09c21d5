/*
 * Closes RgtAct when its link back to login is clicked, so the login screen that opened it shows
 * again; no result is set.
 */
package com.caltano.olanojek.act.auth;

import android.view.View;

class BackToLoginListener implements View.OnClickListener {
    final RgtAct activity;

    BackToLoginListener(RgtAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
