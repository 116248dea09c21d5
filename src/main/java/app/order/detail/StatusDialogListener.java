package app.order.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Asks the driver to confirm the step on the button before reporting it; on yes,
 * DialogOkClickListener picks the process or the done action.
 */
class StatusDialogListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    StatusDialogListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.buttons.doneDriverButton.getText());
        builder.setMessage(fragment.getString(R.string.order_detail_driver_status_confirmation_message));
        builder.setPositiveButton(fragment.getString(R.string.yes), new DialogOkClickListener(this));
        builder.setNegativeButton(fragment.getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(AppHelper.createOnShowListener(fragment.getContext(), dialog));
        dialog.show();
    }
}
