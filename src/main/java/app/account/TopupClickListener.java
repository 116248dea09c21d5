/*
 * Opens the balance top-up dialog, giving it the owner's balance, pending request, session and
 * context as they are at click time.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caltano.olanojek.wdg.dialogs.BalanceTopupDialog;

class TopupClickListener implements View.OnClickListener {
    final BalanceFragment owner;
    TopupClickListener(final BalanceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        BalanceTopupDialog topup = new BalanceTopupDialog();
        topup.setItem(owner.balance);
        topup.setRequest(owner.pendingRequest);
        topup.setSession(owner.session);
        topup.setContext(owner.getContext());
        // The cast requires the owner's context to be an AppCompatActivity, so the fragment must
        // be attached to one.
        topup.show(((AppCompatActivity) owner.getContext()).getSupportFragmentManager(), "balance_topup");
    }
}
