/*
 * Handles a click by calling the fragment's openDetailOne, which is the only work this listener
 * does.
 */
package app.account;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MyUserAddressFragment fragment;

    ReloadClickListener(MyUserAddressFragment myUserAddressFragment) {
        this.fragment = myUserAddressFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDetailOne();
    }
}
