/*
 * Forwards every click on its view to the place fragment's openPlacePicker.
 */
package app.mylist.ui;

import android.view.View;

class ClickListener implements View.OnClickListener {
    ClickListener(MyListPlaceFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onClick(View v) {
        f.openPlacePicker();
    }

    final MyListPlaceFragment f;
}
