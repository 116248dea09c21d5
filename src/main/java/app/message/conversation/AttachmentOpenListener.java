package app.message.conversation;

import android.view.View;

import app.model.Message;

/**
 * Tapping an attachment passes its content, used as the download URL, to askDownload.
 */
class AttachmentOpenListener implements View.OnClickListener {
    final MessageAdapter conversation;
    final Message message;

    AttachmentOpenListener(MessageAdapter conversation, Message message) {
        this.conversation = conversation;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        conversation.askDownload(this.message.content);
    }
}
