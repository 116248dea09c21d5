/*
 * Tests the buyer's chat with the store: loading the three seeded messages, sending a text, a send
 * the server fails, attaching an image and refusing other files, deleting, copying and sharing a
 * message, opening an order named in a message, and taking in a new message after a broadcast.
 * Each test opens the chat the way the admin contact button does. It checks both the screen and
 * the messages the test server stores, which it reads through Chats.between. Results arrive
 * asynchronously, so tests poll with TestApp.waitFor or waitForNetwork before asserting.
 */
package com.caltano.olanojek.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.model.BalanceAction;

/** Job: the chat screen: load, send a text, attach an image, delete / copy / share, open an order, live updates. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Test server logged in as the buyer; its store is read to check what a send or a delete left
     * behind.
     */
    private StoreServer server;
    private MessageConversationActivity chat;
    /**
     * The chat's message list; its adapter count is the number of shown messages.
     */
    private ListView list;

    /** The buyer opens the chat with the store through the admin contact button (contact action 10). */
    @Before
    public void setUp() {
        server = TestApp.serverAs("buyer");
        // A plain activity serves as the screen that starts the chat; Chats.next reads the chat
        // intent it starts, and openChat builds the chat from that intent.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BalanceAction contactAdmin = new BalanceAction();
        contactAdmin.type = 10;
        AppHelper.openContactAction(screen, contactAdmin, new AppPreferences(screen), null, null);
        chat = Chats.openChat(Chats.next(screen));
        list = chat.findViewById(R.id.message_list);
    }

    private List<View> rows() {
        return Chats.rows(list);
    }

    private List<JSONObject> stored() throws Exception {
        // Sides are written as type and view uid: the buyer is 0:u-buyer and the store is
        // 1:store-app-1. Messages in both directions count, in stored order, so index 3 is the
        // first message after the three seeded ones.
        return Chats.between(server, "0:u-buyer", "1:store-app-1");
    }

    @Test
    public void loadsTheConversation() {
        assertEquals("Demo Store", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        List<View> rows = rows();
        // Three stored messages make three rows; row 1 holds the second message.
        assertEquals(3, rows.size());
        assertEquals("Yes, size L is in stock.", ((TextView) rows.get(1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void sendsAText() throws Exception {
        // longer than the screen is wide (the test's text is measured a pixel a letter)
        String text = "Do you ship to Bandung? We need forty shirts there by the end of next month. ".repeat(5).trim();
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
        // The send is asynchronous, so waiting for a fourth row shows it reached the list before
        // the store is read.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 4);

        JSONObject sent = stored().get(3);
        assertEquals(text, sent.getString("content"));
        // from_type 0 marks the stored message as sent from the buyer's user side.
        assertEquals(0, sent.getInt("from_type"));
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
        // a long message of one's own wraps inside the screen, beside the photo
        View row = rows().get(3);
        // Measuring at an exact width of 320 pixels with free height lays the row out as a narrow
        // screen would, so the message box's left edge can be checked not to run past the left
        // side.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 320, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.message_layout).getLeft() >= 0);
    }

    @Test
    public void aTextTheServerFailsIsToldAsNotSent() {
        // Every call to the send URL's path now answers 500 with an empty body; the handler is
        // registered under the URL's path alone.
        server.on(java.net.URI.create(AppHelper.MESSAGE_SEND_URL).getPath(), call -> new com.caltano.olanojek.stub.Call.Reply(500, ""));
        ((EditText) chat.findViewById(R.id.message_input)).setText("Is it in stock?");
        chat.findViewById(R.id.send_button).performClick();
        TestApp.waitFor(() -> Chats.context().getString(R.string.message_conversation_send_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failure is reported only by the toast, and the list keeps its three rows, so the
        // failed text is not shown as sent.
        assertEquals(3, list.getAdapter().getCount());
    }

    /**
     * Writes a file of the given number of zero bytes to the app cache and returns a file Uri;
     * only the name's extension and the size differ between the tests' files.
     */
    private Uri file(String name, int size) throws Exception {
        File file = new File(Chats.context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return Uri.fromFile(file);
    }

    /** The attach button's picker answers with this file. */
    private void attach(Uri uri) {
        chat.findViewById(R.id.attach_button).performClick();
        // The picker is started for a result and must ask for content; the result is then handed
        // back as if the user had picked the file.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void attachesAnImage() throws Exception {
        // A 2048-byte .png is within the size limit and is sent as a message of type 1.
        attach(file("photo.png", 2048));
        TestApp.waitFor(() -> list.getAdapter().getCount() == 4);

        JSONObject sent = stored().get(3);
        assertEquals(1, sent.getInt("type"));
        // The stored content is the uploaded image's address on the test server, not the local
        // file path.
        assertTrue(sent.getString("content").startsWith(server.baseUrl() + "www/api/messageimage/"));
        assertEquals(View.VISIBLE, rows().get(3).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void refusesOtherFilesAndLargeImages() throws Exception {
        attach(file("notes.txt", 100));
        TestApp.waitFor(() -> Chats.context().getString(R.string.message_conversation_attach_error_not_supported)
                .equals(ShadowToast.getTextOfLatestToast()));

        // 3 * 1024 * 1024 bytes is 3 MiB, above the limit that the error message gives as 2.
        attach(file("huge.jpg", 3 * 1024 * 1024));
        TestApp.waitFor(() -> Chats.context().getString(R.string.message_conversation_attach_error_max_size, 2)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused file adds a message to the store.
        assertEquals(3, stored().size());
    }

    @Test
    public void deletesAMessageAfterConfirming() throws Exception {
        // A long press on a message opens its options list: item 0 copies, item 1 shares, and item
        // 2 deletes after a confirm.
        rows().get(2).findViewById(R.id.message_layout).performLongClick();
        Chats.pickInDialog(2);
        Chats.confirmDialog();

        // Deleting marks the message as removed by the buyer's side in removed_by. The stored
        // message is still found, but its row leaves the list.
        assertEquals("0:u-buyer", server.store.find("messages", "view_uid", "msg-3").getJSONArray("removed_by").getString(0));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void copiesAndSharesAMessage() {
        rows().get(1).findViewById(R.id.message_layout).performLongClick();
        Chats.pickInDialog(0);
        ClipboardManager clipboard = (ClipboardManager) Chats.context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Yes, size L is in stock.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rows().get(1).findViewById(R.id.message_layout).performLongClick();
        Chats.pickInDialog(1);
        Intent chooser = Chats.next(chat);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the message's text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Yes, size L is in stock.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensTheOrderNamedInAMessage() {
        // Row 2 carries an order button whose label names the order code found in the message.
        Button order = rows().get(2).findViewById(R.id.order);
        assertEquals(Chats.context().getString(R.string.message_conversation_order, "JJ0000101"), order.getText().toString());
        order.performClick();
        TestApp.waitForNetwork();

        Intent opened = Chats.next(chat);
        assertEquals(OrderCheckPaymentActivity.class.getName(), opened.getComponent().getClassName());
        // The order code from the message resolves to the order id ord-await-pay, which the
        // payment-check screen receives.
        assertEquals("ord-await-pay", opened.getStringExtra(AppHelper.EXTRA_ORDER_ID));
    }

    @Test
    public void newMessageArrivesByBroadcast() throws Exception {
        // The message is added straight to the server's store, as if the store had sent it, so
        // only a reload can bring it to the screen.
        server.store.add("messages", new JSONObject().put("from_type", 1).put("from_view_uid", "store-app-1")
                .put("to_type", 0).put("to_view_uid", "u-buyer").put("content", "Thanks, it ships today")
                .put("type", 0).put("creation_date", "2024-05-01 10:00:00").put("read", 0)
                .put("removed_by", new org.json.JSONArray()));

        chat.sendBroadcast(new Intent(AppHelper.ACTION_MESSAGE));
        // A fourth row proves the broadcast made the chat fetch the new message.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 4);
    }
}
