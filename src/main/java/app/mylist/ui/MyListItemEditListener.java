/*
 * Row click handler that opens MyListUpdateActivity for the clicked child, passing the list's
 * component uid and that child's uid, and waits for a result.
 */
package app.mylist.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;

class MyListItemEditListener implements AdapterView.OnItemClickListener {
    final MyListPlaceFragment2 fragment;
    MyListItemEditListener(MyListPlaceFragment2 mFragment) {
        fragment = mFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MyListUpdateActivity.class);
        intent.putExtra(
                AppHelper.EXTRA_COMPONENT_VIEW_UID,
                fragment.myList.componentViewUid
        );
        // position indexes myList.children directly, so the rows must be in the same order as
        // children; an out-of-range position makes get throw.
        intent.putExtra(
                AppHelper.EXTRA_VIEW_UID,
                fragment.myList.children.get(position).viewUid
        );
        // The result comes back to the fragment's onActivityResult under REQUEST_UPDATE_LIST,
        // because the fragment starts the activity.
        fragment.startActivityForResult(intent, AppHelper.REQUEST_UPDATE_LIST);
    }
}
