package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Sends the typed discussion, ignoring clicks while the input is empty.
 */
class SubmitClickListener implements View.OnClickListener {
    @NonNull final DiscussionAddFragment owner;

    SubmitClickListener(@NonNull DiscussionAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String text = owner.views.commentInput.getText().toString();
        if (text.length() <= 0) return;
        owner.addComment(text);
    }
}
