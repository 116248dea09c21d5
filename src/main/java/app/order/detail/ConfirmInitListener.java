package app.order.detail;

import android.content.DialogInterface;

/**
 * Positive-button handler of the cancel dialog; it forwards to the fragment's cancel action.
 */
class ConfirmInitListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener fragment;
    ConfirmInitListener(CancelOrderClickListener fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.fragment.onCancelClick();
    }
}
