package app.order.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Asks the driver to confirm giving the order back; on yes, CancelDriverConfirmListener calls the
 * fragment's onCancelDriverClick.
 */
class CancelDialogListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    CancelDialogListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getString(R.string.order_detail_cancel_title));
        builder.setMessage(fragment.getString(R.string.order_detail_cancel_driver_message));
        builder.setPositiveButton(fragment.getString(R.string.yes), new CancelDriverConfirmListener(this));
        builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(AppHelper.createOnShowListener(fragment.getContext(), dialog));
        dialog.show();
    }
}
