/*
 * Refreshes a conversation fragment each time a broadcast it is registered for arrives.
 */
package com.caltano.olanojek.act.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.message.conversation2.MessageConversationFragment;

class MessageReceiver extends BroadcastReceiver {

    final MessageConversationActivity activity;
    final MessageConversationFragment fragment;

    MessageReceiver(MessageConversationActivity activity,
                    MessageConversationFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment is the one fixed at construction, not looked up again.
        fragment.reloadMessages();
    }
}
