/*
 * Handles a tap on a cart row's plus button by raising the shown quantity by one and writing the
 * shown value back into the variant.
 */
package app.ui.list;

import android.view.View;

import app.model.ProductVariant;
import app.model.ShopItem;

class CartPlusListener implements View.OnClickListener {

    final CartAdapter adapter;

    final CartAdapter.CartHolder holder;

    final ProductVariant item;

    CartPlusListener(CartAdapter adapter, CartAdapter.CartHolder holder, ProductVariant item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(holder.quantityText.getText().toString());
            // The cap is maxQuantity unless the order's useQuantity is STATE_INACTIVE, which
            // removes the upper limit; e.g. with maxQuantity 3 and the counter at 3, the tap
            // changes nothing.
            if (quantity < item.maxQuantity || adapter.order.useQuantity == ShopItem.STATE_INACTIVE) {
                holder.quantityText.setText(String.valueOf(++quantity));
            }
            item.quantity = Integer.parseInt(holder.quantityText.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityText.setText("0");
        }
    }
}
