/*
 * Checked-state listener that ignores the new value and asks the service fragment to recompute
 * which working-hour views are visible.
 */
package app.mylist.ui;

import android.widget.CompoundButton;

class ServiceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MyListServiceFragment fragment;

    ServiceCheckChangeListener(MyListServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.fragment.updateWorkingHourVisibility();
    }
}
