/*
 * Raises a row's quantity by one, reading the current value from the on-screen quantity text and
 * copying the result to the item. It then refreshes the cart summary. The step runs only when the
 * cart holds no items from another partner; otherwise a toast is shown.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;

import app.model.ShopItem;

import com.caltano.olanojek.R;

class PlusClickListener implements View.OnClickListener {
    final ShopItem item;
    final CartAdapter.ViewHolder holder;
    final CartAdapter adapter;

    PlusClickListener(CartAdapter adapter, ShopItem item, CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isSamePartner(item)) {

            try {
                int qty = Integer.parseInt(holder.quantity.getText().toString());
                // The maxQty cap applies only while useQuantity is not STATE_INACTIVE. For
                // example, with maxQty 5 and qty 5 the text stays at 5, but an inactive setting
                // lets it go past 5.
                if (qty < item.maxQty
                        || (item.useQuantity == ShopItem.STATE_INACTIVE)) {
                    holder.quantity.setText(String.valueOf(qty+1));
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
