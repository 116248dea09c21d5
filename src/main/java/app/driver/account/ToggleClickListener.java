package app.driver.account;

import android.view.View;

/**
 * Apply button of a user who is not a driver yet: sends the vehicle data asking for driver status
 * 1 (applied, waiting for the store's approval).
 */
class ToggleClickListener implements View.OnClickListener {

    final AccountDriverFragment fragment;

    ToggleClickListener(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitUpdate(fragment.views.applyButton, 1);
    }
}
