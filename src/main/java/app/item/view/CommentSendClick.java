/*
 * Sends the text typed into the comment field through DiscussionChildAddFragment.addChildComment.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class CommentSendClick implements View.OnClickListener {
    @NonNull final DiscussionChildAddFragment owner;

    CommentSendClick(@NonNull DiscussionChildAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String text = owner.views.commentInput.getText().toString();
        // An empty field is ignored and no request is made; text made only of spaces still passes.
        if (text.length() <= 0) return;
        owner.addChildComment(text);
    }
}
