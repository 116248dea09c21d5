/*
 * Handles a tap on a grid cell by either opening a contact action or starting ItemViewActivity for
 * the item's viewUid.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.BalanceAction;

class GridItemClickListener implements View.OnClickListener {
    final GridItemAdapter adapter;
    final int position;

    GridItemClickListener(GridItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold; a type 8 item in an adapter built with showDetail false still
        // opens the item page.
        if (adapter.items.get(position).type == 8 && adapter.showDetail) {
            BalanceAction balanceAction = new BalanceAction();
            // Only value and type are copied into the action; other BalanceAction fields keep
            // their defaults.
            balanceAction.value = adapter.items.get(position).content;
            balanceAction.type = adapter.items.get(position).style;
            AppHelper.openContactAction(adapter.context, balanceAction, adapter.theme, adapter.navigator, null);
        } else {
            // Every other case starts ItemViewActivity with the item's viewUid under
            // AppHelper.EXTRA_VIEW_UID.
            Intent openPage = new Intent(adapter.context, ItemViewActivity.class);
            openPage.putExtra(AppHelper.EXTRA_VIEW_UID, adapter.items.get(position).viewUid);
            adapter.context.startActivity(openPage);
        }
    }
}
