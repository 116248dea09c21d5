/*
 * Drives OrderSellDetailActivity through the Sales helpers and checks what the detail screen shows
 * for a given order id: the toolbar status, the order number, the line count, the buyer and
 * payment fields, which buttons and panels are visible, and the driver panel. It also checks that
 * the screen reloads after the order-sell broadcast, and that a different login gets a toast
 * instead of the order. Each test opens its own screen, and the only state the tests share is the
 * server field set before every test.
 */
package com.caltano.olanojek.ordersell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: view a sold order: lines, buyer, payment, driver panel; refreshed by the order-sell broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SoldOrderDetailTest {

    /**
     * Kept so a test can change stored order data after the screen has loaded, as
     * orderSellBroadcastReloads does.
     */
    private StoreServer server;

    @Before
    public void setUp() {
        server = TestApp.serverAs("seller");
    }

    @Test
    public void showsLinesBuyerAndPayment() {
        OrderSellDetailActivity screen = Sales.openDetail("ord-await-pay");

        // Expected strings come from resources through getString, so the assertion follows the
        // resource text rather than a fixed wording.
        assertEquals(Sales.context().getString(R.string.order_sell_status_title_supplier_confirm), Sales.text(screen, R.id.toolbar_title));
        assertEquals("JJ0000101", Sales.text(screen, R.id.order_sell_no));
        // Counts through the adapter, so every order line is counted whether or not its row has
        // been drawn.
        assertEquals(2, ((ListView) screen.findViewById(R.id.list_lines)).getAdapter().getCount());
        assertEquals("Bella Buyer", Sales.text(screen, R.id.name_text));
        assertEquals("Jl. Melati 12", Sales.text(screen, R.id.address_text));
        assertEquals("JNE", Sales.text(screen, R.id.expedition_text));
        assertEquals(Sales.context().getString(R.string.order_detail_payment_jj), Sales.text(screen, R.id.payment_type_text));
        // an accepted order waits for the buyer: only a complaint is offered
        assertTrue(screen.findViewById(R.id.button_complain).isShown());
        assertFalse(screen.findViewById(R.id.button_accept).isShown());
        // isShown is false if this view or any of its ancestors is not visible, so a hidden parent
        // layout also satisfies this check.
        assertFalse(screen.findViewById(R.id.order_sell_driver_layout).isShown());
        // the customer number is a PPOB order's alone
        assertFalse(screen.findViewById(R.id.layout_ppob).isShown());
    }

    @Test
    public void paidDriverOrderShowsItsDriver() {
        OrderSellDetailActivity screen = Sales.openDetail("ord-sell-driver");

        assertTrue(screen.findViewById(R.id.order_sell_driver_layout_driver_detail).isShown());
        assertEquals("Dina Driver", Sales.text(screen, R.id.driver_name));
        assertEquals("Scooter", Sales.text(screen, R.id.driver_model));
        assertEquals("B 1234 CD", Sales.text(screen, R.id.driver_license_plate));
        assertTrue(TestApp.withinScreen(screen.findViewById(R.id.driver_message))
                && TestApp.withinScreen(screen.findViewById(R.id.driver_phone)));
    }

    @Test
    public void orderSellBroadcastReloads() throws Exception {
        OrderSellDetailActivity screen = Sales.openDetail("ord-paid");
        // The status is changed only after the screen has loaded, so the toolbar can reach the
        // customer-received title only by loading the order again.
        Sales.order(server, "ord-paid").put("order_status", 4);

        // The order id travels under AppHelper.EXTRA_ORDER_ID, matching the id the open screen was
        // loaded with.
        screen.sendBroadcast(new Intent(AppHelper.ACTION_ORDER_SELL).putExtra(AppHelper.EXTRA_ORDER_ID, "ord-paid"));
        // Polled with waitFor rather than asserted once, because the reload may finish after
        // sendBroadcast returns.
        TestApp.waitFor(() -> Sales.text(screen, R.id.toolbar_title)
                .equals(Sales.context().getString(R.string.order_sell_status_title_customer_received)));
    }

    @Test
    public void someoneElsesOrderIsNotShown() {
        // Overwrites the seller's saved login with a driver token before the screen opens, so the
        // same order now belongs to someone else.
        new com.caltano.olanojek.helper.AppPreferences(Sales.context()).saveLogin("driver-token");
        Sales.openDetail("ord-paid");

        // Compares the literal toast text, not a string resource.
        assertEquals("Order not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
