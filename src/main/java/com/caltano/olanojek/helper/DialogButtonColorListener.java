package com.caltano.olanojek.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Colours the dialog's yes and cancel buttons with the app's theme colour once it is shown; the
 * buttons exist only from then on.
 */
final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    final Context context;
    final AlertDialog dialog;

    DialogButtonColorListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(AppHelper.getThemeColor(context));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppHelper.getThemeColor(context));
    }
}
