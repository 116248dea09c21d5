/*
 * Forwards a click on its view to the address fragment's openDetailThree, keeping no state of its
 * own.
 */
package app.account;

import android.view.View;

class ProfileActionClickListener implements View.OnClickListener {
    final MyUserAddressFragment settingFragment;

    ProfileActionClickListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        settingFragment.openDetailThree();
    }
}
