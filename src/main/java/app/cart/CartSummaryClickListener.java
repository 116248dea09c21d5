/*
 * Forwards a click on its view to the given CartAdapter's onCheckoutClick and holds no state of
 * its own.
 */
package app.cart;

import android.view.View;

class CartSummaryClickListener implements View.OnClickListener
{
    final CartAdapter adapter;

    CartSummaryClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onCheckoutClick();
    }
}
