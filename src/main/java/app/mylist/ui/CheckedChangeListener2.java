/*
 * Forwards each check-state change of the compound button to the product fragment, which
 * recomputes which form fields are enabled; the new checked value is not used.
 */
package app.mylist.ui;

import android.widget.CompoundButton;

class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    final MyListProductFragment2 fragment;

    CheckedChangeListener2(MyListProductFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.updateFormEnabledState();
    }
}
