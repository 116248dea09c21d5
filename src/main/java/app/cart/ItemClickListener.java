/*
 * Handles taps on a row's item area. The item is looked up by position in the adapter's list at
 * click time. Type 8 rows in bulk mode become a contact action; every other row opens
 * ItemViewActivity with the item's view uid.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import app.model.BalanceAction;
import app.model.ShopItem;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

class ItemClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    final ShopItem item;

    ItemClickListener(CartAdapter adapter, int position, ShopItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (adapter.items.get(position).type == 8
                && adapter.bulkMode) {
            // The row's content becomes the action value and its style becomes the action type.
            // The final null is passed as the last argument to openContactAction.
            BalanceAction action = new BalanceAction();
            action.value = adapter.items.get(position).content;
            action.type = adapter.items.get(position).style;
            AppHelper.openContactAction(
                    adapter.context,
                    action,
                    adapter.session,
                    adapter.pendingRequest,
                    null
            );
        } else {
            Intent intent = new Intent(adapter.context, ItemViewActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, adapter.items.get(position).viewUid);
            adapter.context.startActivity(intent);
        }
    }
}
