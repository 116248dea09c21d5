package app.order.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Shown when the order already has a driver; asks for confirmation before cancelling. Only the
 * positive button acts, and it hands off to RetryDialogListener.
 */
class DriverCancelClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    DriverCancelClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getString(R.string.order_detail_cancel_title));
        builder.setMessage(fragment.getString(R.string.order_detail_cancel_message_have_driver));
        builder.setPositiveButton(fragment.getString(R.string.yes), new RetryDialogListener(this));
        builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // The show listener is attached before show() so it runs on the first display.
        dialog.setOnShowListener(AppHelper.createOnShowListener(fragment.getContext(), dialog));
        dialog.show();
    }
}
