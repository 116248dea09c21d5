/*
 * Starts MyListCreateActivity for a new child of MyListPlaceFragment2's current list. The list's
 * component uid and name are passed, and its own view uid and title are sent as the parent. It
 * starts for a result under REQUEST_CREATE_LIST, so the fragment's result handler receives the
 * outcome.
 */
package app.mylist.ui;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenCreateListClickListener implements View.OnClickListener {
    final MyListPlaceFragment2 owner;

    OpenCreateListClickListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), MyListCreateActivity.class);

        intent.putExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID, owner.myList.componentViewUid);
        intent.putExtra(AppHelper.EXTRA_COMPONENT_NAME, owner.myList.componentName);
        intent.putExtra(AppHelper.EXTRA_PARENT_VIEW_UID, owner.myList.viewUid);
        intent.putExtra(AppHelper.EXTRA_PARENT_NAME, owner.myList.title);

        owner.startActivityForResult(intent, AppHelper.REQUEST_CREATE_LIST);
    }
}
