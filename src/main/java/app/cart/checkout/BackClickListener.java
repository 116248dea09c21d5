/*
 * Finishes the host activity when the checkout confirmation button is tapped.
 */
package app.cart.checkout;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NewCheckoutFragment owner;
    BackClickListener(NewCheckoutFragment p){owner=p;}
    @Override
    public void onClick(View view) {
        owner.getActivity().finish();
    }
}
