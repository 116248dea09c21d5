package app.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the old password field's error as soon as its text changes.
 */
class OldPasswordWatcher implements TextWatcher {
    final PasswordFormFragment fragment;

    OldPasswordWatcher(PasswordFormFragment passwordFormFragment) {
        this.fragment = passwordFormFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.views.oldPasswordLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
