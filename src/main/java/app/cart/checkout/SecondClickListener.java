/*
 * Opens the expedition selection page of the cart fragment.
 */
package app.cart.checkout;

import android.view.View;

class SecondClickListener implements View.OnClickListener {
    final CartFragment owner;
    SecondClickListener(CartFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        owner.openExpeditionPage();
    }
}
