/*
 * Dialog click handler that tells the owning MyListProductFragment to delete its list. It passes
 * on the menu item the delete started from and ignores which button was pressed.
 */
package app.mylist.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyListProductFragment owner;
    final MenuItem menuItem;

    DeleteConfirmListener(MyListProductFragment owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteList(menuItem);
    }
}
