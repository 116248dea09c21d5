package app.mylist.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears the error of the form's description field as soon as the user edits it again. The blog
 * forms show that error in a text view of their own instead of a TextInputLayout.
 */
class ListDescriptionTextWatcher implements TextWatcher {
    final TextInputLayout layout;
    final TextView errorText;

    ListDescriptionTextWatcher(MyListBlogFragment fragment) {
        this.layout = null;
        this.errorText = fragment.views.descriptionError;
    }

    ListDescriptionTextWatcher(MyListBlogFragment2 fragment) {
        this.layout = null;
        this.errorText = fragment.views.descriptionError;
    }

    ListDescriptionTextWatcher(MyListPpobFragment fragment) {
        this.layout = fragment.views.listDescriptionLayout;
        this.errorText = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (layout != null) {
            layout.setErrorEnabled(false);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
