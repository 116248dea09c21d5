package com.caltano.olanojek.act.auth;

import android.view.View;

/** Submit button click for ForgotAct. */
class ForgotClickListener implements View.OnClickListener {

    /** Owning activity for context access. */
    final ForgotAct activity;

    ForgotClickListener(final ForgotAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // All validation and submission happen in ForgotAct.submitReset.
        activity.submitReset();
    }
}
