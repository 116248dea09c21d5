/*
 * On the Yes button of the partner-registration dialog, asks the fragment to handle a partner
 * click with its partner button and the value 1; the button index argument is ignored.
 */
package app.account;

import android.content.DialogInterface;

class PartnerRegisterConfirmListener implements DialogInterface.OnClickListener {
    final PartnerRegisterClickListener clickListener;

    PartnerRegisterConfirmListener(PartnerRegisterClickListener partnerRegisterClickListener) {
        this.clickListener = partnerRegisterClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyUserAddressFragment myUserAddressFragment = this.clickListener.fragment;
        myUserAddressFragment.onPartnerClicked(myUserAddressFragment.views.partnerButton, 1);
    }
}
