/*
 * Forwards every check-state change of a compound button to
 * MyListPlaceFragment2.updateOriginVisibility, ignoring which button changed and its new state.
 */
package app.mylist.ui;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyListPlaceFragment2 owner;

    CheckedChangeListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.updateOriginVisibility();
    }
}
