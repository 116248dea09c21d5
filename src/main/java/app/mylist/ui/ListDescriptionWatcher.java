/*
 * Clears description errors for the place and service create forms, whose layouts name the field
 * differently.
 */
package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's description field as soon as the user edits it again.
 */
class ListDescriptionWatcher implements TextWatcher {
    final TextInputLayout layout;

    ListDescriptionWatcher(MyListPlaceFragment fragment) {
        // The place form names the field listDescriptionLayout and the service form
        // descriptionLayout; each constructor reads its own.
        this.layout = fragment.views.listDescriptionLayout;
    }

    ListDescriptionWatcher(MyListServiceFragment fragment) {
        this.layout = fragment.views.descriptionLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit counts, even a deletion, so the error goes away before the text is checked
        // again on submit.
        layout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
