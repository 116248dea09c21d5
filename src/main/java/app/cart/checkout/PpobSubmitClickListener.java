package app.cart.checkout;

import android.view.View;

/**
 * Forwards a submit tap to the owner's payment screen.
 */
class PpobSubmitClickListener implements View.OnClickListener {
    final ItemMessageFragment owner;

    PpobSubmitClickListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openPaymentFragment();
    }
}
