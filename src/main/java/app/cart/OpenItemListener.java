/*
 * Opens ItemViewActivity for one ShopItem, passing its viewUid under AppHelper.EXTRA_VIEW_UID and
 * starting the activity from the adapter's context.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.ShopItem;

class OpenItemListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final ShopItem item;

    OpenItemListener(ItemListAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent openPage = new Intent(adapter.context, ItemViewActivity.class);
        openPage.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
        adapter.context.startActivity(openPage);
    }
}
