package app.account;

import android.content.DialogInterface;

/**
 * Dialog button handler that starts the driver cancel with the fragment's cancel button.
 */
class ProfileEditClickListener implements DialogInterface.OnClickListener {
    final DriverCancelClickListener owner;
    ProfileEditClickListener(DriverCancelClickListener p){owner=p;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyUserAddressFragment.startDriverCancel(owner.fragment, owner.fragment.views.driverCancelButton);
    }
}
