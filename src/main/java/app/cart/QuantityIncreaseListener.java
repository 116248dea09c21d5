/*
 * Plus-button handler for CartAdapter2 rows. It raises the row's quantity by one within
 * item.maxQty, copies it into item.qty and refreshes the cart summary. The change is refused with
 * a toast when the item's partner differs from the items already in the cart.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;

import com.caltano.olanojek.R;

import app.model.ShopItem;

class QuantityIncreaseListener implements View.OnClickListener
{
    final CartAdapter2 adapter;
    final ShopItem item;
    final CartAdapter2.ViewHolder holder;

    QuantityIncreaseListener(CartAdapter2 adapter, ShopItem item, CartAdapter2.ViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if(this.adapter.isSamePartner(this.item)) {
            try {
                int quantity = Integer.parseInt(holder.quantity.getText().toString());
                // The cap applies unless useQuantity is STATE_INACTIVE, which lifts it. For
                // example, with maxQty 3, "2" becomes "3" and "3" stays 3.
                if (quantity < this.item.maxQty || this.item.useQuantity == ShopItem.STATE_INACTIVE) {
                    holder.quantity.setText(String.valueOf(++quantity));
                }
                // Re-reading the text keeps item.qty equal to what the row shows, whether or not
                // the quantity was raised.
                this.item.qty = Integer.parseInt(holder.quantity.getText().toString());
            } catch (NumberFormatException e) {
                // On unparsable text the view is reset to "0", while item.qty keeps its old value.
                holder.quantity.setText("0");
            }

            this.adapter.updateCartSummary();
        } else {
            Toast.makeText(this.adapter.getContext(), R.string.not_same_partner, Toast.LENGTH_SHORT).show();
        }
    }

}
