/*
 * Checkbox listener that calls the service fragment's onSetupComplete on every change, ignoring
 * which box changed and its new state.
 */
package app.mylist.ui;

import android.widget.CompoundButton;

class VariantCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MyListServiceFragment fragment;

    VariantCheckedListener(MyListServiceFragment mFragment) {
        fragment = mFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        fragment.onSetupComplete();
    }
}
