/*
 * Positive-button handler for the verify-email dialog. It reaches the profile fragment through the
 * click listener that built the dialog and calls its onVerifyEmailClick.
 */
package app.account;

import android.content.DialogInterface;

class ConfirmEmailListener implements DialogInterface.OnClickListener {
    final VerifyEmailClickListener verifyListener;

    ConfirmEmailListener(VerifyEmailClickListener verifyEmailClickListener) {
        this.verifyListener = verifyEmailClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        verifyListener.profile.onVerifyEmailClick();
    }
}
