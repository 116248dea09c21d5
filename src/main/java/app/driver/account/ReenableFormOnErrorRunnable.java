package app.driver.account;

import android.view.View;

/**
 * Restores the order controls after a response that could not be parsed.
 */
class ReenableFormOnErrorRunnable implements Runnable {

    final UpdateOrderResponseListener owner;

    ReenableFormOnErrorRunnable(UpdateOrderResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.views.updateButton.setVisibility(View.VISIBLE);
        owner.fragment.views.orderSwitch.setEnabled(true);
    }
}
