package app.driver.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the licence plate field's error as soon as its text changes.
 */
class LicensePlateWatcher implements TextWatcher {

    final AccountDriverFragment fragment;

    LicensePlateWatcher(AccountDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.views.licensePlateLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
