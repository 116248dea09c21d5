package com.caltano.olanojek.act.ord;

import android.view.View;

/**
 * Asks for a driver again.
 */
class DriverFindRetryListener implements View.OnClickListener {
    final OrderDriverFindActivity activity;

    DriverFindRetryListener(OrderDriverFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findDriver();
    }
}
