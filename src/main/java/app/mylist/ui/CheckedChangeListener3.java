/*
 * Whenever its button toggles, asks the place fragment to update its schedule visibility; the new
 * checked value is not passed on.
 */
package app.mylist.ui;

import android.widget.CompoundButton;

class CheckedChangeListener3 implements CompoundButton.OnCheckedChangeListener {
    CheckedChangeListener3(MyListPlaceFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        f.updateScheduleVisibility();
    }

    final MyListPlaceFragment f;
}
