package app.account;

import android.content.DialogInterface;

/**
 * Runs when the user confirms partner cancellation and passes the partner cancel button to the
 * fragment.
 */
class PartnerCancelConfirmListener implements DialogInterface.OnClickListener {
    final PartnerCancelClickListener clickListener;

    PartnerCancelConfirmListener(PartnerCancelClickListener partnerCancelClickListener) {
        this.clickListener = partnerCancelClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyUserAddressFragment myUserAddressFragment = this.clickListener.fragment;
        myUserAddressFragment.onPartnerCancelClicked(myUserAddressFragment.views.partnerCancelButton);
    }
}
