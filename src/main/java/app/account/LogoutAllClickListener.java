/*
 * Shows a yes/cancel confirmation dialog when the logout-all control is clicked. The positive
 * button is handed a RetryClickListener built around this listener. Cancel has no listener of its
 * own.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class LogoutAllClickListener implements View.OnClickListener {
    final MyUserAddressFragment settingFragment;

    LogoutAllClickListener(MyUserAddressFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(settingFragment.getContext());
        builder.setTitle(settingFragment.getContext().getString(R.string.account_setting_shipment_logout_all_confirmation_title));
        builder.setMessage(settingFragment.getContext().getString(R.string.account_setting_shipment_logout_all_confirmation_message));
        // The positive handler receives this listener rather than the fragment, and
        // settingFragment stays reachable through it.
        builder.setPositiveButton(settingFragment.getContext().getString(R.string.yes), new RetryClickListener(this));
        // Passing null as the listener means cancel only dismisses the dialog.
        builder.setNegativeButton(settingFragment.getContext().getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // The show listener is set before show() so it is in place when the dialog first appears.
        dialog.setOnShowListener(AppHelper.createOnShowListener(settingFragment.getContext(), dialog));
        dialog.show();
    }
}
