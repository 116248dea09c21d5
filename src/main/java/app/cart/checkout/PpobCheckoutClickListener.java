package app.cart.checkout;

import android.view.View;

/**
 * Forwards a checkout tap to the owner's discount check, which runs before checkout.
 */
class PpobCheckoutClickListener implements View.OnClickListener {
    final ItemMessageFragment owner;

    PpobCheckoutClickListener(ItemMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.checkDiscount();
    }
}
