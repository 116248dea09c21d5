/*
 * Opens the list-creation screen for one Block when its row is tapped, passing the block's view
 * uid and name as extras. Starting the screen through the adapter's fragment with a request code
 * sends the result to that fragment.
 */
package app.sell.lists;

import android.content.Intent;
import android.view.View;

import app.model.Block;

import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.helper.AppHelper;

class CreateListClickListener implements View.OnClickListener {
    final ListNameAdapter adapter;
    final Block item;

    CreateListClickListener(ListNameAdapter adapter, Block item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.getContext(), MyListCreateActivity.class);
        i.putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, item.viewUid);
        i.putExtra(AppHelper.EXTRA_COMPONENT_NAME, item.name);
        adapter.listener.startActivityForResult(i, AppHelper.REQUEST_MY_LIST_CREATE);
    }
}
