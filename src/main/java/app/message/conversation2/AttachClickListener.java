/*
 * Hands each click on its view to the fragment's pickAttachment, which opens a file picker for the
 * message attachment.
 */
package app.message.conversation2;

import android.view.View;

class AttachClickListener implements View.OnClickListener {
    final MessageConversationFragment fragment;

    AttachClickListener(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickAttachment();
    }
}
