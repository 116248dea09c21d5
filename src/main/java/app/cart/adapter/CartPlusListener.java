package app.cart.adapter;

import android.view.View;

import app.model.ShopItem;

/**
 * Raises the shown quantity by one up to item.maxQty, then copies the shown value back into the
 * item.
 */
class CartPlusListener implements View.OnClickListener {
    final  CartAdapter adapter;
    final CartAdapter.CartItemViewHolder holder;
    final ShopItem item;

    CartPlusListener(CartAdapter adapter, CartAdapter.CartItemViewHolder holder, ShopItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(holder.quantityView.getText().toString());
            // At or above maxQty the text stays as it is, so the second parse stores the unchanged
            // value.
            if (quantity < this.item.maxQty) {
                holder.quantityView.setText(String.valueOf(quantity + 1));
            }
            item.qty = Integer.parseInt(holder.quantityView.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityView.setText("0");
        }
    }

}
