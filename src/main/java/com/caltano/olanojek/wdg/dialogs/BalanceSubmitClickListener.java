package com.caltano.olanojek.wdg.dialogs;

import android.view.View;

/**
 * The submit button of the balance top-up and withdraw dialogs.
 */
class BalanceSubmitClickListener implements View.OnClickListener {
    final BalanceTopupDialog topupDialog;
    final BalanceWithdrawDialog withdrawDialog;

    BalanceSubmitClickListener(BalanceTopupDialog dialog) {
        this.topupDialog = dialog;
        this.withdrawDialog = null;
    }

    BalanceSubmitClickListener(BalanceWithdrawDialog dialog) {
        this.topupDialog = null;
        this.withdrawDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (topupDialog != null) {
            topupDialog.submit();
        } else {
            withdrawDialog.submit();
        }
    }
}
