/*
 * Tests the seller's conversation list, reached from the launcher's home through the admin page.
 * It covers rows with unread counts and the unread filter, toasts for a logged-out or offline
 * reload, the spinner after a refused load, opening a row into the chat and coming back to a read
 * row, the time shown for a reply sent now, and removing a conversation. setUp walks from the
 * launch intent to the message tab and keeps the MessageHeaderFragment it finds there. The tests
 * read that fragment's rows through Chats.rows. The seeded data holds three conversations: the
 * driver with the seller, the buyer with the seller, and the buyer with the store.
 */
package com.caltano.olanojek.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.admin.AdminInfoFragment;
import app.messageheader.MessageHeaderFragment;

/** Jobs: the conversation list from the home screen, opening one, removing one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    private StoreServer server;
    private AppViewActivity home;
    /**
     * The message tab inside the admin page, found among the admin fragment's children rather than
     * by view id.
     */
    private MessageHeaderFragment list;

    /** The seller administers store-app-1: the launcher's home offers the admin page with its message tab. */
    @Before
    public void setUp() {
        server = TestApp.serverAs("seller");
        Context context = Chats.context();
        // The home is built from the package's launch intent, the same one the launcher uses.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        home = (AppViewActivity) Robolectric.buildActivity(AppViewActivity.class, launch).setup().get();
        // Each step waits for the one before it: the home's app data, then the admin fragment in
        // the container, then its message child with a view, then that child's first load.
        TestApp.waitFor(() -> home.getAppData() != null);
        shadowOf(home).clickMenuItem(R.id.admin_info);
        TestApp.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AdminInfoFragment);
        AdminInfoFragment admin = (AdminInfoFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        TestApp.waitFor(() -> messages(admin) != null && messages(admin).getView() != null);
        TestApp.waitForNetwork();
        list = messages(admin);
    }

    /**
     * Returns null until the admin page has added its message child, which setUp keeps polling
     * for.
     */
    private static MessageHeaderFragment messages(AdminInfoFragment admin) {
        for (Fragment child : admin.getChildFragmentManager().getFragments()) {
            if (child instanceof MessageHeaderFragment) {
                return (MessageHeaderFragment) child;
            }
        }
        return null;
    }

    private List<View> rows() {
        return Chats.rows((ListView) list.getView().findViewById(R.id.message_list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void conversationsWithUnreadCounts() {
        List<View> rows = rows();
        assertEquals(3, rows.size());
        // latest first: the driver (to the seller), the buyer (to the seller), the buyer (to the store)
        assertEquals("Dina Driver", text(rows.get(0), R.id.title_text));
        // Only the driver's conversation shows a count. A conversation with no unread messages
        // hides its count as INVISIBLE rather than GONE.
        assertEquals("1", text(rows.get(0), R.id.num_messages));
        assertEquals("Thank you!", text(rows.get(1), R.id.content_text));
        assertEquals(View.INVISIBLE, rows.get(1).findViewById(R.id.num_messages).getVisibility());
        assertEquals("Great, I ordered two: JJ0000101", text(rows.get(2), R.id.content_text));

        list.getView().findViewById(R.id.unread).performClick();
        TestApp.waitForNetwork();
        // The unread filter keeps two of the three rows.
        assertEquals(2, rows().size());
    }

    @Test
    public void noConnectionAndLoggedOutAreToldWhenReloading() {
        // With the session cleared, the reload is refused with the not-logged-in toast, which is
        // already shown right after the click with no wait.
        new AppPreferences(Chats.context()).clearSession();
        list.getView().findViewById(R.id.unread).performClick();
        assertEquals(Chats.context().getString(R.string.not_login_error), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) Chats.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the all button's reload shows the no-connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getView().findViewById(R.id.all).performClick();
        assertEquals(Chats.context().getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedLoadStopsTheSpinner() {
        // The server does not accept this bearer token, so the load fails, and the reload spinner
        // must still end up INVISIBLE.
        new AppPreferences(Chats.context()).setBearerToken("stale-bearer");
        list.getView().findViewById(R.id.unread).performClick();
        TestApp.waitForNetwork();
        assertEquals(View.INVISIBLE, list.getView().findViewById(R.id.reload_loading).getVisibility());
    }

    @Test
    public void rowOpensTheStoresConversationAndReadsIt() throws Exception {
        // Row 2, the store's conversation with the buyer, opens the chat for a result. The store
        // is the sending side (type 1, store-app-1), the mode is 0 and the buyer is the target.
        rows().get(2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MessageConversationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(AppHelper.EXTRA_MESSAGE_TYPE, -1));
        assertEquals("store-app-1", intent.getStringExtra(AppHelper.EXTRA_FROM_VIEW_UID));
        assertEquals(0, intent.getIntExtra(AppHelper.EXTRA_MESSAGE_MODE, -1));
        assertEquals("u-buyer", intent.getStringExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID));

        MessageConversationActivity chat = Chats.openChat(intent);
        assertEquals("Bella Buyer", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());
        // Opening the chat marks the stored message msg-3 as read on the server.
        assertEquals(1, server.store.find("messages", "view_uid", "msg-3").getInt("read"));

        // back on the list, the conversation is read
        shadowOf(home).receiveResult(intent, android.app.Activity.RESULT_CANCELED, null);
        TestApp.waitForNetwork();
        // Even a cancelled result is followed by a reload after which row 2's count is hidden.
        assertEquals(View.INVISIBLE, rows().get(2).findViewById(R.id.num_messages).getVisibility());
    }

    /** The device's clock as the chat shows a time of today. */
    private static String now() {
        // Formats the current time as hours and minutes in the default zone, which the test below
        // changes.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    @Test
    public void aReplySentNowShowsTheDevicesTimeInTheChatAndTheList() throws Exception {
        // a zone half an hour off the server's whole hours
        TimeZone zone = TimeZone.getDefault();
        // With a zone like this one, a time shifted by whole hours ends up thirty minutes off and
        // fails the match.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        rows().get(2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        MessageConversationActivity chat = Chats.openChat(intent);
        // The clock is read both before and after the send, so a minute turning over during the
        // test still matches one of the two readings.
        String before = now();
        ((EditText) chat.findViewById(R.id.message_input)).setText("It ships tomorrow.");
        chat.findViewById(R.id.send_button).performClick();
        ListView messages = chat.findViewById(R.id.message_list);
        TestApp.waitFor(() -> messages.getAdapter().getCount() == 4);
        String inChat = text(Chats.rows(messages).get(3), R.id.time);

        shadowOf(home).receiveResult(intent, android.app.Activity.RESULT_CANCELED, null);
        TestApp.waitForNetwork();
        // After the reply, that conversation moves to the top of the list.
        assertEquals("It ships tomorrow.", text(rows().get(0), R.id.content_text));
        String inList = text(rows().get(0), R.id.time_text);
        String after = now();
        assertTrue(inChat, inChat.equals(before) || inChat.equals(after));
        assertTrue(inList, inList.equals(before) || inList.equals(after));
        // Restores the default zone so that later tests in the same JVM do not run in the zone set
        // above.
        TimeZone.setDefault(zone);
    }

    @Test
    public void removeAConversationAfterConfirming() throws Exception {
        // The row view is kept so that its text can be checked after the removal.
        View row = rows().get(1);
        row.performLongClick();
        // Item 0 of the conversation's dialog removes it, after a confirm.
        Chats.pickInDialog(0);
        Chats.confirmDialog();

        // Every message between seller and buyer is marked as removed by the seller first, but
        // none is deleted from the store.
        for (org.json.JSONObject m : Chats.between(server, "0:u-seller", "0:u-buyer")) {
            assertEquals("0:u-seller", m.getJSONArray("removed_by").getString(0));
        }
        assertEquals("", text(row, R.id.content_text));
        // the buyer still has it
        assertTrue(Chats.between(server, "0:u-seller", "0:u-buyer").size() == 2);
    }
}
