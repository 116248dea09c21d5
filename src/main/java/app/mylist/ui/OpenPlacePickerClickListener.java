/*
 * Forwards any click on the view it is set on to MyListPlaceFragment2.openPlacePicker; the clicked
 * view is not used.
 */
package app.mylist.ui;

import android.view.View;

class OpenPlacePickerClickListener implements View.OnClickListener {
    final MyListPlaceFragment2 handler;

    OpenPlacePickerClickListener(MyListPlaceFragment2 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.openPlacePicker();
    }
}
