package app.cart.adapter;

import android.view.View;

import app.model.ShopItem;

/**
 * Starts deletion by asking the adapter to confirm; nothing is removed until the dialog's positive
 * button fires.
 */
class DeleteClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final ShopItem item;
    /**
     * Row index captured at bind time; it is only current until the list changes.
     */
    final int position;

    DeleteClickListener(CartAdapter adapter, ShopItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDelete(item.cartUniqueId, position);
    }
}
