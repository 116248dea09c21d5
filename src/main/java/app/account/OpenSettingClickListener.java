/*
 * Opens AccountSettingAct from the profile fragment for a result, tagged with
 * REQUEST_ACCOUNT_SETTING. The fragment can then tell this return apart from the profile-update
 * and verify-email screens it also starts.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.act.AccountSettingAct;
import com.caltano.olanojek.helper.AppHelper;

class OpenSettingClickListener implements View.OnClickListener {
    final ProfileFragment2 profileFragment;

    OpenSettingClickListener(ProfileFragment2 profileFragment2) {
        this.profileFragment = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(profileFragment.getContext(), AccountSettingAct.class);
        profileFragment.startActivityForResult(intent, AppHelper.REQUEST_ACCOUNT_SETTING);
    }
}
