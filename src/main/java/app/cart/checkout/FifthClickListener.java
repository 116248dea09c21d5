/*
 * Applies the entered discount code through the cart fragment.
 */
package app.cart.checkout;

import android.view.View;

class FifthClickListener implements View.OnClickListener {
    final CartFragment owner;
    FifthClickListener(CartFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        owner.applyDiscount();
    }
}
