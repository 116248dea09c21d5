/*
 * Click handler that opens the account balance activity, building the intent from the profile
 * fragment's context and starting it through that fragment.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.act.AccountBalanceAct;

class BalanceClickListener implements View.OnClickListener {
    final ProfileFragment2 profile;

    BalanceClickListener(ProfileFragment2 profileFragment2) {
        this.profile = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(profile.getContext(), AccountBalanceAct.class);
        profile.startActivity(intent);
    }
}
