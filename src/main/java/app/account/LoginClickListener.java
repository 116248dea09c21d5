/*
 * Click listener that starts the login activity for a result under REQUEST_LOGIN, so the answer
 * comes back to the owning ProfileFragment.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppHelper;

class LoginClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    LoginClickListener(final ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.startActivityForResult(new Intent(owner.getActivity(), LoginAct.class), AppHelper.REQUEST_LOGIN);
    }
}
