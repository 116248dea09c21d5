/*
 * Runnable that, when it runs, passes the text captured at construction to the fragment's
 * uploadFile.
 */
package app.message.conversation2;

class SendMessageRunnable implements Runnable{
    final MessageConversationFragment fragment;
    final String text;

    SendMessageRunnable(MessageConversationFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.uploadFile(text);
    }
}
