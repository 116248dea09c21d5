/*
 * Asks the user to confirm sending a verification email. The click builds a dialog whose positive
 * button calls back into the profile fragment through ConfirmEmailListener, while the negative
 * button, having no listener, just closes it.
 */
package app.account;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class VerifyEmailClickListener implements View.OnClickListener {
    final ProfileFragment2 profile;

    VerifyEmailClickListener(ProfileFragment2 profileFragment2) {
        this.profile = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(profile.getContext());
        builder.setTitle(profile.getString(R.string.account_profile_verified_email_send_title));
        builder.setMessage(profile.getString(R.string.account_profile_verified_email_send_message));
        builder.setPositiveButton(profile.getString(R.string.yes), new ConfirmEmailListener(this));
        builder.setNegativeButton(profile.getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The show listener is attached before show so that it runs as the dialog appears.
        dialog.setOnShowListener(AppHelper.createOnShowListener(profile.getContext(), dialog));
        dialog.show();
    }
}
