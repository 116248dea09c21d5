/*
 * Opens the address page of the cart fragment.
 */
package app.cart.checkout;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
    final CartFragment owner;
    FirstClickListener(CartFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        owner.openAddressPage();
    }
}
