package app.cart.adapter;

import android.view.View;

import app.model.ShopItem;

/**
 * Mirrors the row checkbox into item.checked on each click so the selection survives view
 * recycling.
 */
class CartCheckedListener implements View.OnClickListener {
    final CartAdapter adapter;
    final ShopItem item;
    final CartAdapter.CartItemViewHolder holder;

    CartCheckedListener(CartAdapter adapter, ShopItem item, CartAdapter.CartItemViewHolder holder) {
        this.item = item;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Reads the state after the click has toggled it, so this is the new value.
        item.checked = holder.checkBox.isChecked();
    }

}
