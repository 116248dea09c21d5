/*
 * Opens the withdraw dialog, handing it the balance fragment's loaded balance, its last request,
 * its session and its context.
 */
package app.account;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import com.caltano.olanojek.wdg.dialogs.BalanceWithdrawDialog;

class WithdrawClickListener implements View.OnClickListener {
    final BalanceFragment fragment;

    WithdrawClickListener(BalanceFragment balanceFragment) {
        this.fragment = balanceFragment;
    }

    @Override
    public void onClick(View v) {
        BalanceWithdrawDialog dialogWithdraw = new BalanceWithdrawDialog();
        dialogWithdraw.setItem(fragment.balance);
        dialogWithdraw.setRequest(fragment.pendingRequest);
        dialogWithdraw.setSession(fragment.session);
        dialogWithdraw.setContext(fragment.getContext());
        // The cast requires the fragment's context to be an AppCompatActivity, whose support
        // fragment manager hosts the dialog.
        dialogWithdraw.show(((AppCompatActivity) fragment.getContext()).getSupportFragmentManager(), "balance_withdraw");
    }
}
