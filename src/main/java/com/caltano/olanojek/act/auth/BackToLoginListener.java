/*
 * Closes RegisterAct when its link back to login is clicked, so the login screen that opened it shows
 * again; no result is set.
 */
package com.caltano.olanojek.act.auth;

import android.view.View;

class BackToLoginListener implements View.OnClickListener {
    final RegisterAct activity;

    BackToLoginListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
