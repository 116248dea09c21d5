/*
 * Runnable that shows a toast with the max size error text. The text is filled with the fragment's
 * maxFileSizeMb at run time and formatted in the device's default locale.
 */
package app.message.conversation2;

import android.widget.Toast;

import com.caltano.olanojek.R;

import java.util.Locale;

class MaxSizeToastRunnable implements Runnable {
    final MessageConversationFragment fragment;

    MaxSizeToastRunnable(MessageConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(),
                String.format(Locale.getDefault(), fragment.getString(R.string.message_conversation_attach_error_max_size),
                        fragment.maxFileSizeMb), Toast.LENGTH_SHORT).show();
    }
}
