package app.cart.adapter;

import android.view.View;

import app.model.ShopItem;

/**
 * Lowers the shown quantity by one, never below zero, and copies the shown value back into the
 * item so the model follows the screen.
 */
class CartMinusListener implements View.OnClickListener {
    final  CartAdapter adapter;
    final CartAdapter.CartItemViewHolder holder;
    final ShopItem item;

    CartMinusListener(CartAdapter adapter, CartAdapter.CartItemViewHolder holder, ShopItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // A non-numeric quantity text lands in the catch, which resets the view to "0" but
            // leaves item.qty unchanged.
            int quantity = Integer.parseInt(holder.quantityView.getText().toString());
            if (quantity > 0) {
                holder.quantityView.setText(String.valueOf(quantity - 1));
            }
            item.qty = Integer.parseInt(holder.quantityView.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityView.setText("0");
        }
    }

}
