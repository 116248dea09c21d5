/*
 * Checkbox listener that makes the product fragment re-run updateFieldStates on every change,
 * whatever the new checked value.
 */
package app.mylist.ui;

import android.widget.CompoundButton;

class PlaceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MyListProductFragment fragment;
    PlaceCheckedListener(MyListProductFragment mFragment) {
        fragment = mFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        fragment.updateFieldStates();
    }
}
