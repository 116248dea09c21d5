package app.address.picker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the district field's error as soon as its text changes.
 */
class DistrictTextWatcher implements TextWatcher {
    final AddressFormFragment fragment;

    DistrictTextWatcher(AddressFormFragment addressFormFragment) {
        this.fragment = addressFormFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.views.districtLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
