/*
 * Feeds data messages into FirebaseMessagingService the way the push service would. It then checks
 * the notification that results, the screen its content intent opens and, when that screen is on
 * top, that a second push makes it reload. Helpers carry this flow: logIn writes the session,
 * message builds a RemoteMessage from alternating keys and values, push hands it to a newly set up
 * service, shown takes the latest notification, tap launches the screen its intent names, and
 * onTop fakes the app task's top activity. Driver job offers and the push token upload have their
 * own tests.
 */
package com.caltano.olanojek.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.act.AccountBalanceAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.item.ItemDiscussionChildActivity;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.helper.FirebaseMessagingService;
import com.caltano.olanojek.stub.StoreServer;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Jobs: each push category's notification opens its screen; open screens refresh; driver jobs; the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StoreServer server;
    private Context context;
    /**
     * Shadow of the app's NotificationManager, read by shown and by the notification counts in the
     * driver test.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // TestApp.server() here, not serverAs; the session is written by logIn below instead.
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
        notifications = shadowOf(context.getSystemService(NotificationManager.class));
        // Every test starts as the buyer. Seller and driver tests call logIn again, which
        // overwrites both stored tokens.
        logIn("buyer");
    }

    private void logIn(String user) {
        // Both tokens are derived from the user name; for example, "seller" gives "seller-token"
        // and "seller-bearer".
        AppPreferences session = new AppPreferences(context);
        session.saveLogin(user + "-token");
        session.setBearerToken(user + "-bearer");
    }

    /** The push server's part: a data message with these pairs. */
    private static RemoteMessage message(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Reads the arguments two at a time, key then value; a repeated key keeps its last value,
        // and an odd count makes pairs[i + 1] run past the end and throw.
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage.Builder("app@fcm.example").setData(data).build();
    }

    /** The message handed to the app's service. */
    private void push(String... pairs) {
        // Sets up a new service instance for each call and invokes onMessageReceived directly on
        // the test thread.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(message(pairs));
    }

    /** The notification shown last, after checking its title. */
    private Notification shown(String title) {
        // Index size - 1 is the most recently posted notification, so after two pushes the second
        // one is checked.
        Notification notification = notifications.getAllNotifications().get(notifications.size() - 1);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return notification;
    }

    /** Taps the notification: the screen its intent names, started with that intent. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> tap(Notification notification, Class<T> screen) {
        // getSavedIntent returns the intent wrapped in the PendingIntent, so the screen starts
        // with exactly the extras the service put in.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume; waitForNetwork then lets the screen's first load
        // finish before the caller makes assertions.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        TestApp.waitForNetwork();
        return controller;
    }

    /** What the system tells the service: this screen is on top of the app's task. */
    private void onTop(Activity activity) {
        // Makes the given screen the top activity of the only app task the ActivityManager shadow
        // reports; the tests call this before the second push to that screen.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = activity.getComponentName();
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf(context.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int list) {
        // Counts the list's adapter items, not its drawn rows.
        return ((ListView) activity.findViewById(list)).getAdapter().getCount();
    }

    private void chatPush() {
        push("category", "0", "title", "Demo Store", "message", "Size L ships today",
                "from_type", "0", "from_view_uid", "u-buyer", "to_type", "1", "to_view_uid", "store-app-1");
    }

    @Test
    public void chatPushOpensTheConversation() {
        chatPush();

        Notification notification = shown("Demo Store");
        assertEquals("Size L ships today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        MessageConversationActivity chat = tap(notification, MessageConversationActivity.class).get();
        assertEquals("Demo Store", text(chat, R.id.toolbar_title));
        // Three messages come from the server for this conversation.
        assertEquals(3, rows(chat, R.id.message_list));
    }

    /** The store's admin (the seller) gets the buyer's messages to the store. */
    private void adminChatPush() {
        push("category", "0", "title", "Bella Buyer", "message", "Is it sent yet?", "admin_flag", "1",
                "from_type", "1", "from_view_uid", "store-app-1", "to_type", "0", "to_view_uid", "u-buyer");
    }

    @Test
    public void chatPushRefreshesTheOpenConversation() throws Exception {
        // Replaces the buyer session from setUp, because the admin chat push goes to the seller.
        logIn("seller");
        adminChatPush();
        MessageConversationActivity chat = tap(shown("Bella Buyer"), MessageConversationActivity.class).get();
        // Baseline count, taken before a new message is stored.
        assertEquals(3, rows(chat, R.id.message_list));
        onTop(chat);
        // The message is added only after the screen loaded, so the count can rise only if the
        // push makes the screen reload.
        server.store.add("messages", new JSONObject().put("from_type", 0).put("from_view_uid", "u-buyer")
                .put("to_type", 1).put("to_view_uid", "store-app-1").put("content", "Is it sent yet?").put("type", 0)
                .put("creation_date", "2024-05-05 09:00:00").put("read", 0).put("removed_by", new JSONArray()));

        adminChatPush();

        // Four is the three loaded first plus the one added to the store.
        TestApp.waitFor(() -> rows(chat, R.id.message_list) == 4);
    }

    @Test
    public void soldOrderPushOpensTheSaleAndRefreshesIt() throws Exception {
        logIn("seller");
        push("category", "2", "title", "New order", "message", "JJ0000201 waits for you", "view_uid", "ord-sell-new");

        OrderSellDetailActivity sale = tap(shown("New order"), OrderSellDetailActivity.class).get();
        assertEquals("JJ0000201", text(sale, R.id.order_sell_no));

        onTop(sale);
        // The stored status changes before a second push with the same view_uid, so the open sale
        // shows the received title only if it reloads.
        server.store.find("orders", "unique_id", "ord-sell-new").put("order_status", 4);
        push("category", "2", "title", "Order received", "message", "JJ0000201 arrived", "view_uid", "ord-sell-new");
        TestApp.waitFor(() -> text(sale, R.id.toolbar_title)
                .equals(context.getString(R.string.order_sell_status_title_customer_received)));
    }

    @Test
    public void orderPushOpensTheOrderAndRefreshesItAfterAnotherScreen() throws Exception {
        // Category 4 with order_status "2" opens OrderDetailActivity, as tap asserts.
        push("category", "4", "title", "Order paid", "message", "JJ0000102 is paid", "view_uid", "ord-paid", "order_status", "2");

        ActivityController<OrderDetailActivity> controller = tap(shown("Order paid"), OrderDetailActivity.class);
        OrderDetailActivity order = controller.get();
        assertEquals("JJ0000102", text(order, R.id.order_no));

        // the buyer opened another screen and came back
        controller.pause().stop().restart().start().resume();
        // Lets any load started by the return finish before the store is changed.
        TestApp.waitForNetwork();
        onTop(order);
        // Status and waybill change together; after the push, the receive button appears and the
        // new waybill is shown.
        server.store.find("orders", "unique_id", "ord-paid").put("order_status", 3).put("waybill", "JNE0099");
        push("category", "4", "title", "Order sent", "message", "JJ0000102 is on its way", "view_uid", "ord-paid", "order_status", "3");
        TestApp.waitFor(() -> order.findViewById(R.id.button_receive).isShown());
        assertEquals("JNE0099", text(order, R.id.waybill_text));
    }

    @Test
    public void unpaidOrderPushOpensTheCheckPayment() {
        // The same category 4 with order_status "1" leads to OrderCheckPaymentActivity instead, as
        // tap asserts.
        push("category", "4", "title", "Please pay", "message", "JJ0000101 waits for payment", "view_uid", "ord-await-pay", "order_status", "1");

        OrderCheckPaymentActivity check = tap(shown("Please pay"), OrderCheckPaymentActivity.class).get();
        // The pattern accepts either "." or "," as the grouping separator, so the check holds
        // under any default locale.
        assertTrue(text(check, R.id.total_price).matches("233[.,]123"));
    }

    @Test
    public void discussionPushOpensTheThread() {
        // view_uid names the discussion and list_view_uid names its item; the opened thread lists
        // three replies.
        push("category", "6", "title", "New reply", "message", "Yes, eight left", "view_uid", "dsc-1", "list_view_uid", "item-product-1");

        ItemDiscussionChildActivity thread = tap(shown("New reply"), ItemDiscussionChildActivity.class).get();
        assertEquals(3, rows(thread, R.id.discussion_child_list));
    }

    @Test
    public void itemPushOpensTheItem() {
        push("category", "7", "title", "Back in stock", "message", "Batik shirt", "view_uid", "item-product-1");

        ItemViewActivity item = tap(shown("Back in stock"), ItemViewActivity.class).get();
        assertEquals("Batik shirt", text(item, R.id.toolbar_title));
    }

    @Test
    public void balancePushOpensTheBalance() {
        push("category", "10", "title", "Balance", "message", "Your top-up arrived");

        AccountBalanceAct balance = tap(shown("Balance"), AccountBalanceAct.class).get();
        // Accepts either grouping separator after the "Rp " prefix.
        assertTrue(text(balance, R.id.account_balance_total).matches("Rp 150[.,]000"));
    }

    @Test
    public void accountPushOpensTheAccount() {
        push("category", "11", "title", "Account", "message", "Your e-mail is verified");

        AccountAct account = tap(shown("Account"), AccountAct.class).get();
        assertEquals("Bella Buyer", text(account, R.id.account_name));
    }

    @Test
    public void driverJobPushOpensTheOfferWithItsCountdownAndSound() throws Exception {
        logIn("driver");
        // The stored sound Uri ends in 42, and the asserts below expect channel "CUSTOM_DRIVER_42"
        // with that Uri as its sound.
        new AppPreferences(context).setDriverNotificationUri("content://media/internal/audio/media/42");
        // a push service hands messages over on its own thread
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        Thread delivery = new Thread(() -> service.onMessageReceived(message("category", "9", "title", "New job",
                "message", "Jl. Thamrin 3", "view_uid", "ord-driver-job", "duration", "30")));
        delivery.start();
        // Waits until the delivery thread has posted the notification.
        TestApp.waitFor(() -> notifications.size() == 1);

        // Because this push carries a duration, the service itself starts OrderDetailActivity from
        // the application context, without a tap, so the intent is read from the application's
        // shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        Notification notification = shown("New job");
        assertEquals("CUSTOM_DRIVER_42", notification.getChannelId());
        assertEquals("content://media/internal/audio/media/42", context.getSystemService(NotificationManager.class).getNotificationChannel("CUSTOM_DRIVER_42").getSound().toString());

        OrderDetailActivity job = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        TestApp.waitForNetwork();
        // The confirm button's countdown shows 30, the duration value the push carried.
        assertEquals(context.getString(R.string.order_detail_button_confirm_driver_countdown, 30), text(job, R.id.button_confirm_driver));

        // the delivery thread is not held; the notification stays for the offer's time, then goes
        delivery.join(5000);
        // Five seconds is the longest join waits; the offer's notification must still be posted
        // once it returns.
        assertEquals(1, notifications.size());
        // when the countdown runs out, the offer closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(0, notifications.size());
        assertTrue(job.isFinishing());
    }

    @Test
    public void driverPushWithoutDurationOpensTheOrderOnTap() {
        logIn("driver");
        push("category", "9", "title", "Job update", "message", "JJ0000105", "view_uid", "ord-courier");

        // Without a duration, no screen is started until the notification is tapped.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        OrderDetailActivity job = tap(shown("Job update"), OrderDetailActivity.class).get();
        // The driver button shows the reach-origin step for this order.
        assertEquals(context.getString(R.string.order_detail_driver_process_reach_origin), text(job, R.id.button_done_driver));
    }

    @Test
    public void aNewPushTokenIsSentToTheServer() throws Exception {
        // the first time the app asks for its token, the token is made and handed to the service
        String token = FirebaseInstanceId.getInstance().getToken();
        // The new token reaches the service as a started-service intent, read from the application
        // shadow.
        Intent delivery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs onStartCommand with flags 0 and start id 1 on a service built from that intent.
        Robolectric.buildService(FirebaseMessagingService.class, delivery).create().startCommand(0, 1);
        TestApp.waitForNetwork();

        // The token is stored on the buyer's user record, the session set in setUp.
        assertEquals(token, server.store.find("users", "username", "buyer").getString("firebase_token"));
    }
}
