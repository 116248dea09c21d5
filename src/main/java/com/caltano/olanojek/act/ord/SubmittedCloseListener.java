package com.caltano.olanojek.act.ord;

import android.view.View;

/**
 * Closes the "complaint submitted" screen.
 */
class SubmittedCloseListener implements View.OnClickListener {
    final ordsubcomact activity;

    SubmittedCloseListener(ordsubcomact activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
