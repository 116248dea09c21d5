/*
 * Asks the user to confirm cancelling the driver account. Each click builds a fresh AlertDialog
 * whose title, message and button labels come from string resources. The Yes button is wired to a
 * ProfileEditClickListener built around this listener, and Cancel only dismisses the dialog.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class DriverCancelClickListener implements View.OnClickListener {
    final MyUserAddressFragment fragment;

    DriverCancelClickListener(MyUserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle(this.fragment.getContext().getString(R.string.account_driver_cancel_confirmation_title));
        builder.setMessage(this.fragment.getContext().getString(R.string.account_driver_cancel_confirmation_message));
        builder.setPositiveButton(this.fragment.getContext().getString(R.string.yes), new ProfileEditClickListener(this));
        // A null listener means the negative button just closes the dialog.
        builder.setNegativeButton(this.fragment.getContext().getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The show listener is set before show() so it is in place when the dialog first appears.
        dialog.setOnShowListener(AppHelper.createOnShowListener(this.fragment.getContext(), dialog));
        dialog.show();
    }
}
