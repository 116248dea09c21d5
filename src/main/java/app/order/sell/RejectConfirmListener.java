/*
 * Handles the positive button of the reject confirmation dialog: it reads the note when the user
 * confirms and passes it to RejectFragment.submitReject.
 */
package app.order.sell;

import android.content.DialogInterface;

/**
 * Reject Confirm Listener
 *
 * Submit reject order request on confirm
 */
class RejectConfirmListener implements DialogInterface.OnClickListener {
    final RejectFragment fragment;

    RejectConfirmListener(RejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String note = fragment.views.noteInput.getText().toString();
        fragment.submitReject(note);
    }
}
