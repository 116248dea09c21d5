/*
 * Row click handler for CartAdapter2. A type 8 item in partner mode opens a contact action built
 * from the item's content and style. Any other item starts ItemViewActivity with the item's view
 * uid.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.BalanceAction;
import app.model.ShopItem;

class CartItemClickListener implements View.OnClickListener
{
    final CartAdapter2 adapter;
    final int position;
    final ShopItem item;

    CartItemClickListener(CartAdapter2 adapter, int position, ShopItem item)
    {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // The item is read from the adapter's list at the position captured at bind time, so the
        // list must still have an entry at that index when the click arrives.
        if (this.adapter.items.get(position).type == 8 && this.adapter.partnerMode) {
            BalanceAction contact = new BalanceAction();
            contact.value = adapter.items.get(position).content;
            contact.type = adapter.items.get(position).style;

            AppHelper.openContactAction(this.adapter.context, contact, adapter.session, adapter.callback, null);
        } else {
            Intent intent = new Intent(adapter.context, ItemViewActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, this.adapter.items.get(position).viewUid);
            adapter.context.startActivity(intent);
        }
    }
}
