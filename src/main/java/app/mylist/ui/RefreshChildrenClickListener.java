/*
 * Forwards any click on its view to MyListPlaceFragment2.refreshChildren, ignoring which view was
 * clicked.
 */
package app.mylist.ui;

import android.view.View;

class RefreshChildrenClickListener implements View.OnClickListener {
    final MyListPlaceFragment2 owner;

    RefreshChildrenClickListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshChildren();
    }
}
