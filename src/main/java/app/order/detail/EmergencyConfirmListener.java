package app.order.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the emergency dialog: opens the dialer with the order's emergency number.
 */
class EmergencyConfirmListener implements DialogInterface.OnClickListener {
    final EmergencyCallDialogListener owner;
    EmergencyConfirmListener(EmergencyCallDialogListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.fragment.order.driverEmergencyNumber));
        owner.fragment.startActivity(intent);
    }
}
