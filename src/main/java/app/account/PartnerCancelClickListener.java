/*
 * Asks the user to confirm cancelling the partner account. Each click builds a new AlertDialog
 * from string resources. Its Yes button goes to PartnerCancelConfirmListener, which passes the
 * fragment's partner cancel button to onPartnerCancelClicked, and Cancel simply closes the dialog.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class PartnerCancelClickListener implements View.OnClickListener {
    final MyUserAddressFragment fragment;

    PartnerCancelClickListener(MyUserAddressFragment myUserAddressFragment) {
        this.fragment = myUserAddressFragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
        builder.setTitle(this.fragment.getContext().getString(R.string.account_partner_cancel_confirmation_title));
        builder.setMessage(this.fragment.getContext().getString(R.string.account_partner_cancel_confirmation_message));
        builder.setPositiveButton(this.fragment.getContext().getString(R.string.yes), new PartnerCancelConfirmListener(this));
        builder.setNegativeButton(this.fragment.getContext().getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // Attaching the show listener before show() ensures it runs on the dialog's first display.
        dialog.setOnShowListener(AppHelper.createOnShowListener(this.fragment.getContext(), dialog));
        dialog.show();
    }
}
