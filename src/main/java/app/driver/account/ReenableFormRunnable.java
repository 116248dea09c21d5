package app.driver.account;

import android.view.View;

/**
 * Restores the order controls after an order update response is handled.
 */
class ReenableFormRunnable implements Runnable {

    final UpdateOrderResponseListener owner;

    ReenableFormRunnable(UpdateOrderResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.views.updateButton.setVisibility(View.VISIBLE);
        owner.fragment.views.orderSwitch.setEnabled(true);
    }
}
