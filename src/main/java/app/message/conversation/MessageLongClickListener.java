package app.message.conversation;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.Message;

import com.caltano.olanojek.R;

/**
 * Opens the copy, forward and remove options for a long-pressed message.
 */
class MessageLongClickListener implements View.OnLongClickListener {
    final MessageAdapter conversation;
    final Message message;

    MessageLongClickListener(MessageAdapter conversation, Message message) {
        this.conversation = conversation;
        this.message      = message;
    }

    @Override
    public boolean onLongClick(View v) {
        // Changing the order of these items changes which action each index runs in
        // MessageOptionsListener.
        final CharSequence[] items = new CharSequence[] {
            conversation.getContext().getString(R.string.message_conversation_options_copy),
            conversation.getContext().getString(R.string.message_conversation_options_forward),
            conversation.getContext().getString(R.string.message_conversation_options_remove)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(conversation.getContext());
        builder.setTitle(conversation.getContext().getString(R.string.message_conversation_options_title));
        builder.setItems(items, new MessageOptionsListener(this));
        builder.show();
        // Returning true consumes the long press, so an attachment's click listener does not
        // also open it after the dialog is shown.
        return true;
    }
}
