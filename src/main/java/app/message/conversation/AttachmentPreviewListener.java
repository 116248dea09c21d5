package app.message.conversation;

import android.view.View;

import app.model.Message;

/**
 * Does the same as AttachmentOpenListener for the preview view: the content goes to askDownload.
 */
class AttachmentPreviewListener implements View.OnClickListener {
    final MessageAdapter conversation;
    final Message message;

    AttachmentPreviewListener(MessageAdapter conversation, Message message) {
        this.conversation = conversation;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        conversation.askDownload(this.message.content);
    }
}
