/*
 * Opens AccountProfileUpdateAct from the profile fragment for a result with REQUEST_PROFILE_UPDATE
 * as the request code. The fragment can then tell this return apart from the other screens it
 * starts for a result.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.act.AccountProfileUpdateAct;
import com.caltano.olanojek.helper.AppHelper;

class OpenProfileUpdateClickListener implements View.OnClickListener {
    final ProfileFragment2 profileFragment;

    OpenProfileUpdateClickListener(ProfileFragment2 profileFragment2) {
        this.profileFragment = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(profileFragment.getContext(), AccountProfileUpdateAct.class);
        profileFragment.startActivityForResult(intent, AppHelper.REQUEST_PROFILE_UPDATE);
    }
}
