/*
 * Handles the negative button of the reject confirmation dialog by re-enabling the reject button
 * that attemptReject disabled. No request is sent.
 */
package app.order.sell;

import android.content.DialogInterface;

/**
 * Reject Cancel Listener
 *
 * Reenable reject button on cancel
 */
class RejectCancelListener implements DialogInterface.OnClickListener {
    final RejectFragment fragment;

    RejectCancelListener(RejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.views.rejectButton.setEnabled(true);
    }
}
