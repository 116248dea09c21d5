package app.mylist.ui;

import android.widget.CompoundButton;

/**
 * Toggling the purchasable checkbox of the service create form; the form has nothing to change for
 * it, so it only calls the form's empty hook.
 */
class PrimaryToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MyListServiceFragment2 fragment;

    PrimaryToggleListener(MyListServiceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        fragment.noop();
    }
}
