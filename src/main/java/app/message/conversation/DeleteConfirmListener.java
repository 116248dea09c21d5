package app.message.conversation;

import android.content.DialogInterface;

/**
 * Runs on the "yes" button of the delete dialog and deletes the long-pressed message by its
 * viewUid.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageOptionsListener optionsListener;

    DeleteConfirmListener(MessageOptionsListener mol) {
        this.optionsListener = mol;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        optionsListener.longClickListener.conversation.callback.deleteMessage(
                optionsListener.longClickListener.message.viewUid
        );
    }
}
