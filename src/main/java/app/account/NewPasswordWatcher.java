package app.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the new password field's error as soon as its text changes.
 */
class NewPasswordWatcher implements TextWatcher {
    final PasswordFormFragment fragment;

    NewPasswordWatcher(PasswordFormFragment passwordFormFragment) {
        this.fragment = passwordFormFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.views.newPasswordLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
