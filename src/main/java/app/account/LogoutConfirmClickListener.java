/*
 * Asks the user to confirm a profile logout in a yes/cancel dialog. The yes button is bound to a
 * LogoutUserConfirmListener that holds this listener and reaches the profile fragment through it.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class LogoutConfirmClickListener implements View.OnClickListener {
    final ProfileFragment2 profileFragment;

    LogoutConfirmClickListener(ProfileFragment2 fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.getContext());
        builder.setTitle(profileFragment.getContext().getString(R.string.account_profile_logout_confirmation_title));
        builder.setMessage(profileFragment.getContext().getString(R.string.account_profile_logout_confirmation_message));
        // The dialog listener receives this object, not the fragment, and reads profileFragment
        // from it when clicked.
        builder.setPositiveButton(profileFragment.getContext().getString(R.string.yes), new LogoutUserConfirmListener(this));
        // A null listener makes cancel only dismiss the dialog.
        builder.setNegativeButton(profileFragment.getContext().getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // Attached before show() so it runs on first display.
        dialog.setOnShowListener(AppHelper.createOnShowListener(profileFragment.getContext(), dialog));
        dialog.show();
    }
}
