package app.driver.account;

import android.view.View;

/**
 * Re-enables the order controls after an update error (OrderErrorListener)
 */
class ErrorRetryRunnable implements Runnable {

    final OrderErrorListener owner;

    ErrorRetryRunnable(OrderErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // re-enable view
        owner.owner.views.updateButton.setVisibility(View.VISIBLE);
        owner.owner.views.orderSwitch.setEnabled(true);
    }
}
