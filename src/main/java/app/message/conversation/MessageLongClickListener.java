package app.message.conversation;

import android.view.View;

import androidx.appcompat.app.n;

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

        n.a_2 builder = new n.a_2(conversation.getContext());
        builder.b(conversation.getContext().getString(R.string.message_conversation_options_title));
        builder.a(items, new MessageOptionsListener(this));
        builder.c();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
