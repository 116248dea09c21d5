/*
 * Robolectric tests of paying for an order as the buyer. These screens cover the price breakdown,
 * the bank account to transfer to, sending the payment confirmation, and the accepted-payment
 * screen. Screens started by another screen are not launched automatically: next() returns the
 * started intent, and the test opens it itself with open(). Order state is read back from the stub
 * server's store to check what the requests changed.
 */
package com.caltano.olanojek.order;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.ord.OrderAcceptedPaymentActivity;
import com.caltano.olanojek.act.ord.OrderConfirmPaymentActivity;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying for an order: the breakdown, what to transfer, confirming the transfer, the accepted payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void buyerSeesThePaymentBreakdown() {
        TestApp.serverAs("buyer");
        OrderDetailActivity detail = open(OrderDetailActivity.class, detailIntent("ord-await-pay"));
        // click() fails with an AssertionError if view_detail is not shown, then waits for
        // network.
        click(detail, R.id.view_detail);
        Intent intent = next(detail);
        assertEquals(OrderDetailPaymentActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailPaymentActivity activity = open(OrderDetailPaymentActivity.class, intent);

        // The expected total of 233123 is checked on its own. It exceeds items plus freight
        // (215000 + 18000 = 233000) by 123, the number checkout_information is formatted with
        // below.
        assertEquals(amount(215000), text(activity, R.id.total_item));
        assertEquals(amount(18000), text(activity, R.id.freight_charge));
        assertEquals(amount(233123), text(activity, R.id.total_price));
        assertEquals("Rp", text(activity, R.id.total_price_currency));
        // This order has no discount, so the discount row is hidden.
        assertFalse(activity.findViewById(R.id.discount_layout).isShown());
    }

    @Test
    public void buyerChecksWhatToPayThenConfirmsTheTransfer() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        // the order list opens an order waiting for payment (status 1) here
        OrderCheckPaymentActivity check = open(OrderCheckPaymentActivity.class, new Intent(context(), OrderCheckPaymentActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-await-pay"));
        assertEquals(amount(233123), text(check, R.id.total_price));
        // The account number and holder are format arguments, so the test fails if either the
        // stub's bank data or the resource's pattern changes.
        assertEquals(string(R.string.checkout_bank_account, "1234567890", "PT Demo Niaga"), text(check, R.id.checkout_bank_account));
        assertEquals(string(R.string.checkout_information, 123), text(check, R.id.checkout_information));

        // The confirm button both starts OrderConfirmPaymentActivity and finishes the check
        // screen, and both effects are asserted.
        click(check, R.id.button_confirm_payment);
        Intent intent = next(check);
        assertEquals(OrderConfirmPaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(check.isFinishing());

        // Opening the confirm screen is enough to send the confirmation, with no click. After
        // open() waits for network, the stored status has moved from 1 to 2.
        OrderConfirmPaymentActivity confirm = open(OrderConfirmPaymentActivity.class, intent);

        assertEquals(2, order(server, "ord-await-pay").getInt("order_status"));
        // The toast is compared as a literal string rather than a resource, so any change in its
        // wording breaks this assert.
        assertEquals("Thank you, your payment confirmation was sent", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.button_finish);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void confirmingWhenLoggedOutSaysSo() throws Exception {
        // server() starts the stub without serverAs, and clearSession then removes any session, so
        // the screen opens with no user logged in.
        StoreServer server = TestApp.server();
        new AppPreferences(context()).clearSession();

        open(OrderConfirmPaymentActivity.class, new Intent(context(), OrderConfirmPaymentActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-await-pay"));

        assertEquals(string(R.string.not_login_error), ShadowToast.getTextOfLatestToast());
        // The stored status is still 1, so no confirmation reached the store.
        assertEquals(1, order(server, "ord-await-pay").getInt("order_status"));
    }

    @Test
    public void buyerSeesTheAcceptedPaymentAndOpensTheOrder() {
        TestApp.serverAs("buyer");
        OrderAcceptedPaymentActivity activity = open(OrderAcceptedPaymentActivity.class, new Intent(context(), OrderAcceptedPaymentActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-paid"));

        assertEquals("JJ0000102", text(activity, R.id.order_no));
        assertEquals(amount(138000), text(activity, R.id.total_price));
        // The detail intent carries the same order id under EXTRA_ORDER_ID, so the full order
        // screen loads the order just shown.
        click(activity, R.id.view_detail);
        Intent intent = next(activity);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ord-paid", intent.getStringExtra(AppHelper.EXTRA_ORDER_ID));
    }
}
