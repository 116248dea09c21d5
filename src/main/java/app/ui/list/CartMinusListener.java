/*
 * Handles a tap on a cart row's minus button by lowering the shown quantity by one, stopping at
 * zero, and copying the shown value back into the variant.
 */
package app.ui.list;

import android.view.View;

import app.model.ProductVariant;

class CartMinusListener implements View.OnClickListener {

    final CartAdapter adapter;

    final CartAdapter.CartHolder holder;

    final ProductVariant item;

    CartMinusListener(CartAdapter adapter, CartAdapter.CartHolder holder, ProductVariant item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // The counter text, not item.quantity, is what gets decremented; unparseable text
            // resets the display to "0" and leaves item.quantity unchanged.
            int quantity = Integer.parseInt(holder.quantityText.getText().toString());
            if (quantity > 0) {
                holder.quantityText.setText(String.valueOf(--quantity));
            }
            item.quantity = Integer.parseInt(holder.quantityText.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityText.setText("0");
        }
    }
}
