/*
 * Answers the dialog's OK button by calling one of two fragment actions, chosen by the order's
 * driverDone value.
 */
package app.order.detail;

import android.content.DialogInterface;

class DialogOkClickListener implements DialogInterface.OnClickListener {
    final StatusDialogListener owner;

    DialogOkClickListener(StatusDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the exact value 2 picks the done action; every other value, including 0 or 1, falls
        // through to the process action.
        if (owner.fragment.order.driverDone == 2) {
            owner.fragment.onDoneDriverClick();
        } else {
            owner.fragment.onProcessDriverClick();
        }
    }
}
