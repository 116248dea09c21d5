package app.order.detail;

import android.content.DialogInterface;

/**
 * Positive button of the driver's cancel dialog.
 */
class CancelDriverConfirmListener implements DialogInterface.OnClickListener {
    final CancelDialogListener owner;
    CancelDriverConfirmListener(CancelDialogListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.onCancelDriverClick();
    }
}
