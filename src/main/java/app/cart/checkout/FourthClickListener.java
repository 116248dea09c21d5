/*
 * Opens the payment page of the cart fragment.
 */
package app.cart.checkout;

import android.view.View;

class FourthClickListener implements View.OnClickListener {
    final CartFragment owner;
    FourthClickListener(CartFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        owner.openPaymentPage();
    }
}
