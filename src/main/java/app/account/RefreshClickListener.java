/*
 * Click listener that calls the owning ProfileFragment's refreshVisibility on every click and
 * ignores the clicked view.
 */
package app.account;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    RefreshClickListener(final ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.refreshVisibility();
    }
}
