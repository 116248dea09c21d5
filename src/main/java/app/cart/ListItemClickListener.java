/*
 * Handles taps on CompactItemAdapter rows the same way the grid listener does, but checks the
 * adapter's partnerMode flag instead of showDetail.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.BalanceAction;

class ListItemClickListener implements View.OnClickListener {
    final CompactItemAdapter adapter;
    final int position;

    ListItemClickListener(CompactItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only a type 8 item with partnerMode set becomes a BalanceAction, built from content and
        // style and passed to AppHelper.openContactAction; every other row opens ItemViewActivity
        // by its viewUid.
        if (adapter.items.get(position).type == 8 && adapter.partnerMode) {
            BalanceAction balanceAction = new BalanceAction();
            balanceAction.value = adapter.items.get(position).content;
            balanceAction.type = adapter.items.get(position).style;
            AppHelper.openContactAction(adapter.context, balanceAction, adapter.session, adapter.callback, null);
        } else {
            Intent openPage = new Intent(adapter.context, ItemViewActivity.class);
            openPage.putExtra(AppHelper.EXTRA_VIEW_UID, adapter.items.get(position).viewUid);
            adapter.context.startActivity(openPage);
        }
    }
}
