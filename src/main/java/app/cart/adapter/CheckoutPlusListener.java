package app.cart.adapter;

import android.view.View;

import app.model.ShopItem;

/**
 * Checkout plus: stops at maxQty unless the item has no stock limit, then recomputes totals.
 */
class CheckoutPlusListener implements View.OnClickListener {
    final  CheckoutAdapter adapter;
    final CheckoutAdapter.CheckoutViewHolder holder;
    final ShopItem item;

    CheckoutPlusListener(CheckoutAdapter adapter, CheckoutAdapter.CheckoutViewHolder holder, ShopItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(holder.quantityView.getText().toString());
            if (quantity < this.item.maxQty) {
                holder.quantityView.setText(String.valueOf(quantity + 1));
            } else if (item.useQuantity == ShopItem.STATE_INACTIVE) {
                // past the maximum only when the item allows it
                holder.quantityView.setText(String.valueOf(quantity + 1));
            }
            item.qty = Integer.parseInt(holder.quantityView.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityView.setText("0");
        }

        // Called on every click, including when the count did not change or parsing failed.
        adapter.callback.recalculateTotals();
    }

}
