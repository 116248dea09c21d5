/*
 * Click handler for the summary bar that passes the tap to the adapter's checkAndAddToCart, which
 * checks connectivity and login first.
 */
package app.cart;

import android.view.View;

class CartBarClickListener implements View.OnClickListener
{
    final CartAdapter2 adapter;

    CartBarClickListener(CartAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.checkAndAddToCart();
    }
}
