/*
 * Forwards any click on its view to MyListProductFragment.openCityPicker; the clicked view is not
 * used.
 */
package app.mylist.ui;

import android.view.View;

class OwnerActionClickListener implements View.OnClickListener {
    final MyListProductFragment handler;

    OwnerActionClickListener(MyListProductFragment handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.openCityPicker();
    }
}
