package app.account;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the fragment's current target to performDelete.
 */
class ProfileEditClickListener implements DialogInterface.OnClickListener {
    final DriverCancelClickListener owner;
    ProfileEditClickListener(DriverCancelClickListener p){owner=p;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.performDelete(owner.fragment.views.target);
    }
}
