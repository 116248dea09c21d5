/*
 * Click listener whose only effect is to finish the OrderSubmittedComplainActivity it was given,
 * which closes that confirmation screen.
 */
package com.caltano.olanojek.act.ord;

import android.view.View;

/**
 * Closes the "complaint submitted" screen.
 */
class SubmittedCloseListener implements View.OnClickListener {
    final OrderSubmittedComplainActivity activity;

    SubmittedCloseListener(OrderSubmittedComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
