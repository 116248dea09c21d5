/*
 * Tests the ways a chat is opened: from the item screen's intent with ready text, from the buyer's
 * order to the store, from the seller's sold order to the buyer, from the buyer's order to its
 * driver, and with a side the logged-in buyer does not own. Each test picks the logged-in side
 * with serverAs, then builds or captures the chat intent. It opens the chat through Chats.openChat
 * and checks the toolbar title and the message count.
 */
package com.caltano.olanojek.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: open a conversation from an item, from an order (buyer, seller, driver), with the sides the starters send. */
@RunWith(RobolectricTestRunner.class)
public class OpenConversationTest {

    private static String title(MessageConversationActivity chat) {
        return ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Throws if the chat set no adapter, which is what happens when it refuses the conversation.
     */
    private static int count(MessageConversationActivity chat) {
        return ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount();
    }

    @Test
    public void fromAnItemWithItsTextReady() {
        TestApp.serverAs("buyer");
        // as the item screen's "message the seller" builds it
        Intent intent = new Intent(Chats.context(), MessageConversationActivity.class)
                .putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2)
                .putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, "store-app-1")
                .putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1)
                .putExtra(AppHelper.EXTRA_MESSAGE_TEXT, "Cotton T-shirt\nhttps://shortlink.example/tee\n\n");
        // Type 2 with mode 1 names the store only by its target uid, with no from uid, and still
        // opens the store's conversation of three messages.
        MessageConversationActivity chat = Chats.openChat(intent);

        assertEquals("Demo Store", title(chat));
        assertEquals(3, count(chat));
        // The ready text is placed in the input unchanged, trailing blank lines included, and is
        // not sent, since the count stays at three.
        assertEquals("Cotton T-shirt\nhttps://shortlink.example/tee\n\n",
                ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
    }

    @Test
    public void fromTheBuyersOrderToTheStore() {
        TestApp.serverAs("buyer");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(Chats.context(), OrderDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-await-pay")).setup().get();
        // The order is loaded before its message button is clicked.
        TestApp.waitForNetwork();
        order.findViewById(R.id.button_message).performClick();
        MessageConversationActivity chat = Chats.openChat(Chats.next(order));

        assertEquals("Demo Store", title(chat));
        assertEquals(3, count(chat));
    }

    @Test
    public void fromTheSoldOrderToTheBuyer() {
        TestApp.serverAs("seller");
        OrderSellDetailActivity order = Robolectric.buildActivity(OrderSellDetailActivity.class,
                new Intent(Chats.context(), OrderSellDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-paid")).setup().get();
        TestApp.waitForNetwork();
        order.findViewById(R.id.button_message).performClick();
        Intent intent = Chats.next(order);
        // The sold order starts a chat of type 0 whose sending side is the seller's own user id,
        // not the store.
        assertEquals(0, intent.getIntExtra(AppHelper.EXTRA_MESSAGE_TYPE, -1));
        assertEquals("u-seller", intent.getStringExtra(AppHelper.EXTRA_FROM_VIEW_UID));
        MessageConversationActivity chat = Chats.openChat(intent);

        assertEquals("Bella Buyer", title(chat));
        // Two stored messages lie between the seller and the buyer.
        assertEquals(2, count(chat));
    }

    @Test
    public void fromTheBuyersOrderToItsDriver() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(Chats.context(), OrderDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-courier")).setup().get();
        TestApp.waitForNetwork();
        // The driver has its own message button, separate from the button that messages the store.
        order.findViewById(R.id.driver_message).performClick();
        MessageConversationActivity chat = Chats.openChat(Chats.next(order));
        assertEquals("Dina Driver", title(chat));

        ((EditText) chat.findViewById(R.id.message_input)).setText("Please ring the bell");
        chat.findViewById(R.id.send_button).performClick();
        // The driver chat starts empty, so the first send brings the count to 1, and the store
        // then holds exactly that one message between the buyer and the driver.
        TestApp.waitFor(() -> count(chat) == 1);
        assertEquals(1, Chats.between(server, "0:u-buyer", "0:u-driver").size());
    }

    @Test
    public void someoneElsesSideIsRefused() {
        TestApp.serverAs("buyer");
        // The buyer asks to write as the store (type 1, store-app-1) to itself, a side the buyer
        // does not own.
        MessageConversationActivity chat = Chats.openChat(new Intent(Chats.context(), MessageConversationActivity.class)
                .putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 1)
                .putExtra(AppHelper.EXTRA_FROM_VIEW_UID, "store-app-1")
                .putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0)
                .putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, "u-buyer"));

        assertEquals("Not your conversation", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refusal comes as a toast, and the list never gets an adapter, so nothing of that
        // conversation is shown.
        assertEquals(null, ((ListView) chat.findViewById(R.id.message_list)).getAdapter());
    }
}
