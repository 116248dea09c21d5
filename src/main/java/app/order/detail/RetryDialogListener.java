package app.order.detail;

import android.content.DialogInterface;

/**
 * Positive button of the cancel dialog for an order that already has a driver; it cancels the
 * order through the fragment.
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
    final DriverCancelClickListener fragment;
    RetryDialogListener(DriverCancelClickListener fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.fragment.onCancelClick();
    }
}
