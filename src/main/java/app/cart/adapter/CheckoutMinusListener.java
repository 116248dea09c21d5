package app.cart.adapter;

import android.view.View;

import app.model.ShopItem;

/**
 * Checkout variant of minus: same zero floor, and it asks the fragment to recompute totals
 * afterwards.
 */
class CheckoutMinusListener implements View.OnClickListener {
    final  CheckoutAdapter adapter;
    final CheckoutAdapter.CheckoutViewHolder holder;
    final ShopItem item;

    CheckoutMinusListener(CheckoutAdapter adapter, CheckoutAdapter.CheckoutViewHolder holder, ShopItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(holder.quantityView.getText().toString());
            if (quantity > 0) {
                holder.quantityView.setText(String.valueOf(quantity - 1));
            }

            item.qty = Integer.parseInt(holder.quantityView.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityView.setText("0");
        }

        // Runs even after a parse failure, so totals are recalculated from item.qty, which was not
        // updated in that case.
        adapter.callback.recalculateTotals();
    }

}
