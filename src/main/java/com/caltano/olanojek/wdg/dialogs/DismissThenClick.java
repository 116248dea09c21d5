package com.caltano.olanojek.wdg.dialogs;

import android.view.View;

/**
 * Closes the dialog, then hands the click to the listener the caller gave it.
 */
class DismissThenClick implements View.OnClickListener {

    final BuySuccessDialog dialog;
    final View.OnClickListener listener;

    DismissThenClick(BuySuccessDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) listener.onClick(v);
    }
}
