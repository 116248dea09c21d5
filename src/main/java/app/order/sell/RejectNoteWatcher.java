package app.order.sell;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reject note watcher
 *
 * Clears the empty-note error once the user types
 */
class RejectNoteWatcher implements TextWatcher {
    final RejectFragment fragment;

    RejectNoteWatcher(RejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.views.noteLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
