package app.message.conversation;

import android.content.Intent;
import android.view.View;

import app.model.Message;

import com.caltano.olanojek.act.main.ImageAct;
import com.caltano.olanojek.helper.AppHelper;

/**
 * For an image message, content holds the image URL. Tapping the image opens it in the full-screen
 * image screen.
 */
class AttachmentImageClickListener implements View.OnClickListener {
    final MessageAdapter conversation;
    final Message message;

    AttachmentImageClickListener(MessageAdapter conversation, Message message) {
        this.conversation = conversation;
        this.message      = message;
    }

    @Override
    public void onClick(View v) {
        String imageUrl = this.message.content;

        Intent intent = new Intent(conversation.getContext(), ImageAct.class);
        intent.putExtra(AppHelper.EXTRA_IMAGE_URL, imageUrl);
        // The activity is started from the adapter's context field, while the intent is built with
        // getContext().
        conversation.context.startActivity(intent);
    }
}
