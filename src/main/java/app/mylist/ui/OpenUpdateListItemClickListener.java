/*
 * Opens MyListUpdateActivity for the row tapped in MyListPlaceFragment2's list, sending the list's
 * component uid and the uid of the child at that position. It expects a result under
 * REQUEST_UPDATE_LIST.
 */
package app.mylist.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenUpdateListItemClickListener implements AdapterView.OnItemClickListener {
    final MyListPlaceFragment2 owner;

    OpenUpdateListItemClickListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int i, long l) {
        Intent intent = new Intent(owner.getActivity(), MyListUpdateActivity.class);

        intent.putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, owner.myList.componentViewUid);
        // Position i indexes children directly, so the rows must match that list's order.
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, owner.myList.children.get(i).viewUid);

        owner.startActivityForResult(intent, AppHelper.REQUEST_UPDATE_LIST);
    }
}
