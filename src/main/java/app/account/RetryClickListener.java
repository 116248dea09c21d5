/*
 * Dialog button handler linked to the logout-all listener. It reaches the setting fragment through
 * that listener's settingFragment field, runs logoutAll when the device is online, and otherwise
 * shows a no-connection toast.
 */
package app.account;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class RetryClickListener implements DialogInterface.OnClickListener {
    final LogoutAllClickListener fragment;

    RetryClickListener(LogoutAllClickListener logoutAllClickListener) {
        this.fragment = logoutAllClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppHelper.isNetworkConnected(fragment.settingFragment.getActivity())) {
            fragment.settingFragment.logoutAll();
        } else {
            Toast.makeText(fragment.settingFragment.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }

    }
}
