/*
 * Opens DriverRegisterActivity from the address fragment when the bound view is clicked. It is
 * started with startActivity, so no result comes back to the fragment.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.driver.DriverRegisterActivity;

class OpenDriverRegisterClickListener implements View.OnClickListener {
    final MyUserAddressFragment settingFragment;

    OpenDriverRegisterClickListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(settingFragment.getContext(), DriverRegisterActivity.class);
        settingFragment.startActivity(intent);
    }
}
