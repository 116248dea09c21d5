/*
 * Opens the update screen for one ShopItem when its row is tapped, passing both the component view
 * uid and the item's own view uid. The request goes through the adapter's fragment, so that
 * fragment receives the result.
 */
package app.sell.lists;

import android.content.Intent;
import android.view.View;

import app.model.ShopItem;

import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;

class MyListItemClickListener implements View.OnClickListener {
    final MyListAdapter adapter;
    final ShopItem item;

    MyListItemClickListener(MyListAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.getContext(), MyListUpdateActivity.class);
        i.putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, item.componentViewUid);
        i.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
        adapter.listener.startActivityForResult(i, AppHelper.REQUEST_MY_LIST_UPDATE);
    }
}
