package app.message.conversation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Handles the message options. The indices 0 (copy), 1 (forward) and 2 (remove) follow the item
 * order in MessageLongClickListener.
 */
class MessageOptionsListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener longClickListener;

    MessageOptionsListener(MessageLongClickListener mlc) {
        this.longClickListener = mlc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ClipboardManager clipboard = (ClipboardManager) longClickListener.conversation.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // "TEXT" is only the clip's label. The message content is the text that gets copied.
            ClipData clip = ClipData.newPlainText("TEXT", longClickListener.message.content);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(
                longClickListener.conversation.getContext(),
                longClickListener.conversation.context.getString(R.string.message_conversation_options_copy_success),
                Toast.LENGTH_SHORT
            ).show();
        } else if (which == 1) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own document task
            // instead of inside this one.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            sendIntent.putExtra(Intent.EXTRA_TEXT, longClickListener.message.content);

            // The chooser is shown each time, so the user picks a target app for every share.
            longClickListener.conversation.context.startActivity(
                Intent.createChooser(
                        sendIntent,
                        longClickListener.conversation.context.getString(R.string.message_conversation_share_chooser)
                )
            );
        } else if (which == 2) {
            // Removing a message needs a second confirmation. Only the "yes" button deletes, and
            // cancel has no listener.
            AlertDialog.Builder builder = new AlertDialog.Builder(longClickListener.conversation.context);
            builder.setTitle(longClickListener.conversation.context.getString(R.string.message_conversation_remove_title));
            builder.setMessage(longClickListener.conversation.context.getString(R.string.message_conversation_remove_message));
            builder.setPositiveButton(longClickListener.conversation.context.getString(R.string.yes), new DeleteConfirmListener(this));
            builder.setNegativeButton(longClickListener.conversation.context.getString(R.string.cancel), null);

            AlertDialog alert = builder.create();
            // The show listener is set before show() so it runs when this dialog first appears.
            alert.setOnShowListener(AppHelper.createOnShowListener(longClickListener.conversation.getContext(), alert));
            alert.show();
        }
    }
}
