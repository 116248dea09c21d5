/*
 * Handles a tap on an ItemAdapter row by either opening a contact action through AppHelper or
 * starting ItemViewActivity for that row's item. The adapter and row position are captured when
 * getView binds the row, and the item is looked up again in the adapter's list at click time.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.BalanceAction;

class AdapterItemClickListener implements View.OnClickListener
{
    final ItemAdapter adapter;
    final int position;

    AdapterItemClickListener(ItemAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // Only type 8 items in partner mode take the contact path. Every other case, including
        // type 8 outside partner mode, opens the item view.
        if (this.adapter.items.get(position).type == 8 && this.adapter.partnerMode) {
            BalanceAction contact = new BalanceAction();
            contact.value = this.adapter.items.get(position).content;
            contact.type = this.adapter.items.get(position).style;

            AppHelper.openContactAction(this.adapter.context, contact, this.adapter.session, this.adapter.callback, null);
        } else {
            Intent intent = new Intent(this.adapter.context, ItemViewActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, this.adapter.items.get(position).viewUid);
            this.adapter.context.startActivity(intent);
        }
    }

}
