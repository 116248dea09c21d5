package app.order.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Cancel confirmation for an order without a driver; on yes, ConfirmInitListener calls the
 * fragment's onCancelClick.
 */
class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    CancelOrderClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getString(R.string.order_detail_cancel_title));
        builder.setMessage(fragment.getString(R.string.order_detail_cancel_message));
        builder.setPositiveButton(fragment.getString(R.string.yes), new ConfirmInitListener(this));
        builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // Attached before show() so it applies on first display.
        dialog.setOnShowListener(AppHelper.createOnShowListener(fragment.getContext(), dialog));
        dialog.show();
    }
}
