/*
 * Runs when the logout confirmation is accepted. It chooses between the fragment's logoutUser and
 * logout by whether AppHelper reports a network connection for the fragment's activity.
 */
package app.account;

import android.content.DialogInterface;

import com.caltano.olanojek.helper.AppHelper;

class LogoutUserConfirmListener implements DialogInterface.OnClickListener {
    final LogoutConfirmClickListener confirmClickListener;

    LogoutUserConfirmListener(LogoutConfirmClickListener confirmClickListener1) {
        this.confirmClickListener = confirmClickListener1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(AppHelper.isNetworkConnected(confirmClickListener.profileFragment.getActivity())){
            confirmClickListener.profileFragment.logoutUser();
        } else {
            // Offline, the local logout is called directly.
            confirmClickListener.profileFragment.logout();
        }
    }
}
