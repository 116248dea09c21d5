package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's province field as soon as the user edits it again.
 */
class ProvinceTextWatcher implements TextWatcher {
    final TextInputLayout layout;

    ProvinceTextWatcher(MyListProductFragment fragment) {
        this.layout = fragment.views.provinceLayout;
    }

    ProvinceTextWatcher(MyListProductFragment2 fragment) {
        this.layout = fragment.views.provinceLayout;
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
