/*
 * Runnable that shows the message given at construction as a short toast, using the fragment's
 * activity as context at run time.
 */
package app.message.conversation2;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final MessageConversationFragment fragment;
    final String message;


    ShowToastRunnable(MessageConversationFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
