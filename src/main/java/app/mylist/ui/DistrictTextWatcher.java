package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's district field as soon as the user edits it again.
 */
class DistrictTextWatcher implements TextWatcher {
    final TextInputLayout layout;

    DistrictTextWatcher(MyListProductFragment fragment) {
        this.layout = fragment.views.districtLayout;
    }

    DistrictTextWatcher(MyListProductFragment2 fragment) {
        this.layout = fragment.views.districtLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        layout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
