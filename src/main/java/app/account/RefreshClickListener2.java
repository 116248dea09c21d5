/*
 * Forwards a click on its view to ProfileFragment2's refreshVisibility; it holds no state beyond
 * the fragment reference.
 */
package app.account;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ProfileFragment2 profileFragment;

    RefreshClickListener2(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        profileFragment.refreshVisibility();
    }
}
