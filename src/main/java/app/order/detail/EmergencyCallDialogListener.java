package app.order.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Asks for confirmation before the emergency action; only the positive button continues, through
 * EmergencyConfirmListener.
 */
class EmergencyCallDialogListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    EmergencyCallDialogListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getString(R.string.order_detail_emergency_number_confirmation_title));
        builder.setMessage(fragment.getContext().getString(R.string.order_detail_emergency_number_confirmation_message));
        builder.setPositiveButton(fragment.getContext().getString(R.string.yes), new EmergencyConfirmListener(this));
        builder.setNegativeButton(fragment.getContext().getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // Attached before show() so it runs on first display.
        dialog.setOnShowListener(AppHelper.createOnShowListener(fragment.getContext(), dialog));
        dialog.show();
    }
}
