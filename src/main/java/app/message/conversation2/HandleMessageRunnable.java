/*
 * Runnable that, when it runs, hands one message object captured at construction to the fragment's
 * bindConversation.
 */
package app.message.conversation2;

import org.json.JSONException;
import org.json.JSONObject;

class HandleMessageRunnable implements Runnable {
    final MessageConversationFragment fragment;
    final JSONObject message;

    HandleMessageRunnable(MessageConversationFragment fragment, JSONObject message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            fragment.bindConversation(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
