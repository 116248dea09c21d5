/*
 * Runnable that, when it runs, shows a short toast with the attachment-not-supported text, using
 * the fragment's activity as context.
 */
package app.message.conversation2;

import android.widget.Toast;

import com.caltano.olanojek.R;

class AttachNotSupportedRunnable implements Runnable {
    final MessageConversationFragment fragment;

    AttachNotSupportedRunnable(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_conversation_attach_error_not_supported), Toast.LENGTH_SHORT).show();
    }
}
