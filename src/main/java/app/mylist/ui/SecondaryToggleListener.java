package app.mylist.ui;

import android.widget.CompoundButton;

/**
 * Any toggle of the working-hour checkbox re-evaluates which working-hour views are visible.
 */
class SecondaryToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MyListServiceFragment2 fragment;

    SecondaryToggleListener(MyListServiceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        fragment.updateWorkingHourVisibility();
    }
}
