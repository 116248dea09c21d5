package app.account;

import android.view.View;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class VerifyEmailClickListener implements View.OnClickListener {
    final ProfileFragment2 profile;

    VerifyEmailClickListener(ProfileFragment2 profileFragment2) {
        this.profile = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        // Asks for confirmation before sending the verification email; only yes triggers the send.
        androidx.appcompat.app.n.a_2 builder = new androidx.appcompat.app.n.a_2(profile.getContext());
        builder.b(profile.getString(R.string.account_profile_verified_email_send_title));
        builder.a(profile.getString(R.string.account_profile_verified_email_send_message));
        builder.b(profile.getString(R.string.yes), new ConfirmEmailListener(this));
        builder.a(profile.getString(R.string.cancel), null);
        androidx.appcompat.app.n dialog = builder.a();
        // The show listener is set before show() so it runs when the dialog first appears.
        dialog.setOnShowListener(AppHelper.createOnShowListener(profile.getContext(), dialog));
        dialog.show();
    }
}
