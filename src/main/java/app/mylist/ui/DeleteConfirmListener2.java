package app.mylist.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

/**
 * Runs the delete of the PPOB list once the user confirms the dialog.
 */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final MyListPpobFragment2 owner;
    final MenuItem menuItem;

    DeleteConfirmListener2(MyListPpobFragment2 owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteList(menuItem);
    }
}
