/*
 * Click handler that tells the owning MyListProductFragment to open its province picker, whichever
 * view was clicked.
 */
package app.mylist.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MyListProductFragment owner;

    ReloadClickListener(MyListProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openProvincePicker();
    }
}
