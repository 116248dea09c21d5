package app.mylist.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Calls deleteList on the service fragment with the captured menu item, whichever dialog button
 * index arrives.
 */
class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    DeleteConfirmClickListener(MyListServiceFragment fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.deleteList(menuItem);
    }

    final MyListServiceFragment f;
    final MenuItem              menuItem;
}
