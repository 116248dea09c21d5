/*
 * Buyer-side Robolectric tests of the order detail screen's cancel and receive buttons, run
 * against seeded orders on the stub server. Each test opens OrderDetailActivity for one order and
 * clicks a button, confirming a dialog where one appears. It then reads the order back from the
 * server and checks the screen. In these tests order_status -2 is a buyer cancellation and 4 is a
 * confirmed receipt.
 */
package com.caltano.olanojek.order;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The buyer cancels an order or confirms its receipt. */
@RunWith(RobolectricTestRunner.class)
public class CancelReceiveTest {

    @Test
    public void buyerCancelsAnOrderStillWithoutDriver() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-driver-job"));

        click(activity, R.id.button_cancel);
        confirmDialog();

        // -2 is the buyer-cancelled status, and the toolbar title switches to match it.
        assertEquals(-2, order(server, "ord-driver-job").getInt("order_status"));
        assertEquals(string(R.string.order_status_title_customer_canceled), text(activity, R.id.toolbar_title));
    }

    @Test
    public void buyerCancelsAnOrderWhoseDriverAllowsIt() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-courier"));

        click(activity, R.id.button_cancel);
        confirmDialog();

        // The courier order also cancels, because its driver allows buyer cancellation.
        assertEquals(-2, order(server, "ord-courier").getInt("order_status"));
    }

    @Test
    public void aDriverWhoForbidsItOnlyExplains() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // The fixture is changed before the screen opens, so the screen loads the driver's
        // refusal.
        order(server, "ord-courier").put("driver_customer_cancel", 0);
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-courier"));

        click(activity, R.id.button_cancel);

        // Only a toast explains the refusal, and the status stays 0.
        assertEquals(string(R.string.order_detail_driver_customer_cancel_admin), ShadowToast.getTextOfLatestToast());
        assertEquals(0, order(server, "ord-courier").getInt("order_status"));
    }

    @Test
    public void buyerConfirmsReceipt() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-sent"));

        click(activity, R.id.button_receive);

        // Receiving needs no confirmation dialog. The status becomes 4 and the review button
        // appears.
        assertEquals(4, order(server, "ord-sent").getInt("order_status"));
        assertEquals(string(R.string.order_status_title_customer_received), text(activity, R.id.toolbar_title));
        assertTrue(shown(activity, R.id.button_give_review));
    }

    @Test
    public void aRefusedReceiptShowsWhyAndCanBeRetried() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-sent"));
        // The status is changed after the screen has loaded, so the receive button is still
        // offered but the server refuses the request.
        order(server, "ord-sent").put("order_status", 2);

        click(activity, R.id.button_receive);

        assertEquals("This order has not been sent yet", ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so the buyer can try again.
        assertTrue(activity.findViewById(R.id.button_receive).isEnabled());
    }
}
