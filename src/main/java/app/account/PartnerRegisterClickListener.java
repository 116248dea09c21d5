/*
 * Asks the user to confirm registering as a partner. Each click creates a new AlertDialog with
 * resource strings. Yes goes to PartnerRegisterConfirmListener, which calls the fragment's
 * onPartnerClicked with its partner button and the value 1, and Cancel dismisses the dialog with
 * no listener.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class PartnerRegisterClickListener implements View.OnClickListener {
    final MyUserAddressFragment fragment;

    PartnerRegisterClickListener(MyUserAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle(this.fragment.getContext().getString(R.string.account_partner_register_confirmation_title));
        builder.setMessage(this.fragment.getContext().getString(R.string.account_partner_register_confirmation_message));
        builder.setPositiveButton(this.fragment.getContext().getString(R.string.yes), new PartnerRegisterConfirmListener(this));
        builder.setNegativeButton(this.fragment.getContext().getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The show listener must be set before show() to take effect when the dialog appears.
        dialog.setOnShowListener(AppHelper.createOnShowListener(this.fragment.getContext(), dialog));
        dialog.show();
    }
}
