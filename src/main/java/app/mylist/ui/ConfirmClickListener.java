/*
 * Dialog button handler that, whichever button fires it, asks the owning place fragment to delete
 * the list tied to the stored menu item.
 */
package app.mylist.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MenuItem item;
    final MyListPlaceFragment2 owner;

    ConfirmClickListener(MyListPlaceFragment2 owner, MenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.deleteList(this.item);
    }
}
