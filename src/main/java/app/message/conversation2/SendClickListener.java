/*
 * Send button handler. It passes the input text to sendMessageIfOnline only when the input is not
 * empty.
 */
package app.message.conversation2;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final MessageConversationFragment fragment;

    SendClickListener(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Length counts every character, so text made only of spaces still passes this check.
        if (fragment.viewHolder.messageInput.getText().length() > 0) {
            fragment.sendMessageIfOnline(fragment.viewHolder.messageInput.getText().toString());
        }
    }
}
