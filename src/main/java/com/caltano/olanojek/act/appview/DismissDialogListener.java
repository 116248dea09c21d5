/*
 * Dialog button handler that only dismisses the dialog, whatever button index i it receives.
 */
package com.caltano.olanojek.act.appview;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AppViewActivity activity;

    DismissDialogListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
