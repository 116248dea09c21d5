/*
 * Lowers a row's quantity by one, reading the current value from the on-screen quantity text and
 * writing the result back to the item. It then refreshes the cart summary. When the cart already
 * holds items from another partner, the step is refused with a toast.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;

import app.model.ShopItem;

import com.caltano.olanojek.R;

class MinusClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final ShopItem item;
    final CartAdapter.ViewHolder holder;

    MinusClickListener(CartAdapter adapter, ShopItem item, CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isSamePartner(item)) {

            try {
                int qty = Integer.parseInt(holder.quantity.getText().toString());
                // The quantity stops at zero, so 0 stays 0. Text that is not a number is reset to
                // 0, and item.qty keeps its old value.
                if (qty > 0) {
                    holder.quantity.setText(String.valueOf(qty-1));
                }
                item.qty = Integer.parseInt(holder.quantity.getText().toString());
            } catch (NumberFormatException e) {
                holder.quantity.setText("0");
            }

            adapter.updateCartSummary();
        } else {
            Toast.makeText(adapter.getContext(), R.string.not_same_partner, Toast.LENGTH_SHORT).show();
        }
    }
}
