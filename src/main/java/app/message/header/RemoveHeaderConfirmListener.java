package app.message.header;

import android.content.DialogInterface;

import app.messageheader.MessageHeaderFragment;
import app.model.Conversation;

/**
 * Runs on the "yes" button of the remove dialog and asks the fragment to remove the header chosen
 * by the long press.
 */
class RemoveHeaderConfirmListener implements DialogInterface.OnClickListener {
    final HeaderOptionsListener optionsListener;

    RemoveHeaderConfirmListener(HeaderOptionsListener hol) {
        this.optionsListener = hol;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageHeaderFragment remover = optionsListener.longClickListener.adapter.remover;
        HeaderLongClickListener longClickListener = optionsListener.longClickListener;
        Conversation header = longClickListener.header;
        // All four endpoint fields identify the header. The row's content view is passed along
        // with them so the fragment can act on that row.
        remover.removeMessageHeader(header.fromType, header.fromId, header.toType, header.toId, longClickListener.holder.content);
    }
}
