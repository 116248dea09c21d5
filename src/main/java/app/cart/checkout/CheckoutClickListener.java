package app.cart.checkout;

import android.view.View;

/**
 * Forwards a tap on the checkout button to the owning fragment's checkout check sequence.
 */
class CheckoutClickListener implements View.OnClickListener {
    final CartHeaderFragment owner;

    CheckoutClickListener(CartHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.checkout();
    }
}
