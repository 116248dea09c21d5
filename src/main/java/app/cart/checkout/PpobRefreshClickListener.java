package app.cart.checkout;

import android.view.View;

/**
 * Forwards a refresh tap to the owner's checkout validation.
 */
class PpobRefreshClickListener implements View.OnClickListener {
    final ItemMessageFragment owner;

    PpobRefreshClickListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.validateCheckout();
    }
}
