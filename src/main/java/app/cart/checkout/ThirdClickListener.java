/*
 * Validates the cart and starts checkout through the cart fragment.
 */
package app.cart.checkout;

import android.view.View;

class ThirdClickListener implements View.OnClickListener {
    final CartFragment owner;
    ThirdClickListener(CartFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        owner.validateAndCheckout();
    }
}
