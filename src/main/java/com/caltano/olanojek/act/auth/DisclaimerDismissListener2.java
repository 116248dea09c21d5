/*
 * Dismisses the disclaimer dialog when its neutral button is pressed; DisclaimerClickListener2
 * builds that dialog and passes itself in as owner.
 */
package com.caltano.olanojek.act.auth;

import android.content.DialogInterface;

class DisclaimerDismissListener2 implements DialogInterface.OnClickListener {
    final DisclaimerClickListener2 owner;

    DisclaimerDismissListener2(DisclaimerClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
