/*
 * Forwards each click on its view to owner.openProvinceSelector(), ignoring which view was
 * clicked.
 */
package app.mylist.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyListProductFragment2 owner;

    RefreshClickListener(MyListProductFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openProvinceSelector();
    }
}
