package com.caltano.olanojek.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the message tests share: who is logged in, opening the chat, the rows, the store's messages. */
final class Chats {

    private Chats() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static MessageConversationActivity openChat(Intent intent) {
        MessageConversationActivity chat = Robolectric.buildActivity(MessageConversationActivity.class, intent).setup().get();
        TestApp.waitForNetwork();
        return chat;
    }

    /** Each row the list's adapter makes, as the list would show it (in a parent, as in the list). */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            new android.widget.FrameLayout(list.getContext()).addView(row);
            rows.add(row);
        }
        return rows;
    }

    /** Picks an item of the open list dialog, then the positive button of the dialog it opens, if any. */
    static void pickInDialog(int item) {
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        TestApp.waitForNetwork();
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForNetwork();
    }

    /** The store's messages between two sides ("type:view_uid"), in order. */
    static List<JSONObject> between(StoreServer server, String a, String b) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray messages = server.store.list("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            String from = m.getInt("from_type") + ":" + m.getString("from_view_uid");
            String to = m.getInt("to_type") + ":" + m.getString("to_view_uid");
            if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) {
                found.add(m);
            }
        }
        return found;
    }

    static Intent next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return intent;
    }
}
