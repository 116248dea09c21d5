/*
 * Minus-button handler for CartAdapter2 rows. It lowers the row's quantity by one, never below
 * zero, copies the result into item.qty and refreshes the cart summary. The change is refused with
 * a toast when isSamePartner rejects the item.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;

import com.caltano.olanojek.R;

import app.model.ShopItem;

class QuantityDecreaseListener implements View.OnClickListener
{
    final CartAdapter2 adapter;
    final ShopItem item;
    final CartAdapter2.ViewHolder holder;

    QuantityDecreaseListener(CartAdapter2 adapter, ShopItem item, CartAdapter2.ViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if (this.adapter.isSamePartner(this.item)) {
            try {
                int quantity = Integer.parseInt(holder.quantity.getText().toString());
                // The text view holds the working value: it is parsed, decremented and parsed
                // again into item.qty. For example, "1" becomes "0" with qty 0, and "0" stays at
                // 0.
                if (quantity > 0) holder.quantity.setText(String.valueOf(--quantity));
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
