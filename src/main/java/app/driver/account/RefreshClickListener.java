package app.driver.account;

import android.view.View;

/**
 * Update button of an active driver: sends whether the driver takes orders.
 */
class RefreshClickListener implements View.OnClickListener {

    final AccountDriverFragment fragment;

    RefreshClickListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.applyDriver(fragment.views.updateButton);
    }
}
