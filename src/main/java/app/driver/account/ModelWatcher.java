package app.driver.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the vehicle model field's error as soon as its text changes.
 */
class ModelWatcher implements TextWatcher {

    final AccountDriverFragment fragment;

    ModelWatcher(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.views.modelLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
