package app.mylist.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Calls deleteList on the blog fragment with the captured menu item, whichever dialog button index
 * arrives.
 */
class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    UpdateConfirmClickListener(MyListBlogFragment2 fragment, MenuItem menuItem) {
        this.f = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.deleteList(menuItem);
    }

    final MyListBlogFragment2 f;
    final MenuItem            menuItem;
}
