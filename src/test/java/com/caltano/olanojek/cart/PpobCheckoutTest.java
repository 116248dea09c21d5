/*
 * Tests paying a bill or top-up product. setUp opens the product's pay screen from the home list,
 * and each test fills the customer number and payment type before pressing checkout. The
 * successful test follows the order past the pay screen, first to the buyer's shopping tab and
 * then, logged in as the seller, to the sold list and the order detail. The other two tests show
 * that an empty number is caught on the form and that a short one is refused by the server.
 */
package com.caltano.olanojek.cart;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountAct;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.checkout.CartPPOBAct;
import com.caltano.olanojek.act.ord.OrderCheckPaymentActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.ordersell.SalesListTest;
import com.caltano.olanojek.stub.StoreServer;
import com.caltano.olanojek.wdg.tl.AccountTabLayout;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: pay a bill / top-up (PPOB): customer number, payment type, order. */
@RunWith(RobolectricTestRunner.class)
public class PpobCheckoutTest {

    private StoreServer server;
    /**
     * The pay screen opened in setUp; every test starts on it.
     */
    private CartPPOBAct ppob;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        // the PPOB product's "Pay" button in the home's item list
        AppViewActivity[] home = new AppViewActivity[1];
        ListView list = productList(server, home, "item-ppob-1");
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.buy_button).performClick();
        // The screen is opened from the exact intent the home started, so it gets the extras the
        // app passes.
        ppob = open(CartPPOBAct.class, next(home[0], CartPPOBAct.class));
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void creditOrderedAndAwaitingTheTransfer() throws Exception {
        assertEquals("Phone credit 50,000", text(ppob, R.id.title));
        // A 50,000 credit costs 51,500 here, and the same amount is later found on the stored
        // order.
        assertEquals("Rp " + number(51500), text(ppob, R.id.total_price));
        ((EditText) ppob.findViewById(R.id.note)).setText("081234567890");
        // The customer number goes into the note field, and the order stores it as its note.
        click(ppob, R.id.cart_payment_type_button);
        pick((ListView) ppob.findViewById(R.id.list), "Bank transfer");
        assertEquals("Bank transfer", text(ppob, R.id.payment));

        click(ppob, R.id.button_checkout);
        // A PPOB bank transfer goes on to the payment check screen rather than to CheckoutAct.
        Intent next = next(ppob, OrderCheckPaymentActivity.class);
        JSONObject order = server.store.find("orders", "unique_id", next.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(6, order.getInt("category"));
        assertEquals("081234567890", order.getString("note"));
        assertEquals(51500, order.getLong("total_price"));
        // waiting for the transfer: the order's "check payment" screen follows
        assertEquals(1, order.getInt("order_status"));
        assertTrue(ppob.isFinishing());

        // the buyer's shopping tab lists it first, with its seller's name; the order carries its icon
        AccountAct account = open(AccountAct.class, new Intent(context(), AccountAct.class));
        ((AccountTabLayout) account.findViewById(R.id.account_tab)).getTabAt(1).select();
        // Selecting tab 1 loads the buyer's orders, and settle waits for them before row 0 is
        // built.
        settle();
        ListView bought = account.findViewById(R.id.order_list);
        // Only row 0 is checked, so the new order must be listed first.
        View mine = bought.getAdapter().getView(0, null, bought);
        assertEquals(order.getString("order_no"), text(mine, R.id.title_text));
        assertEquals("Sam's corner", text(mine, R.id.seller_name));
        assertEquals("seller.png", order.getString("supplier_icon"));

        // the seller of the credit finds it first among the sold orders; its detail shows the number
        TestApp.logIn("seller");
        AppViewActivity home = open(AppViewActivity.class,
                context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        // The first sold row must be this order.
        ListView sold = SalesListTest.openSalesTab(home).getView().findViewById(R.id.order_list);
        View row = sold.getAdapter().getView(0, null, sold);
        assertEquals(order.getString("order_no"), ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        row.findViewById(R.id.detail_text).performClick();
        OrderSellDetailActivity detail = open(OrderSellDetailActivity.class, next(home, OrderSellDetailActivity.class));
        // The sell detail's PPOB block is visible and shows the customer number typed by the
        // buyer.
        assertTrue(detail.findViewById(R.id.layout_ppob).isShown());
        assertEquals("081234567890", text(detail, R.id.order_sell_ppob_no));
    }

    @Test
    public void noCustomerNumberNoOrder() {
        // Checkout with an empty customer number puts the empty-field message, naming the customer
        // number, on note_layout and starts no screen.
        click(ppob, R.id.button_checkout);
        TextInputLayout layout = ppob.findViewById(R.id.note_layout);
        assertEquals(String.format(string(R.string.form_error_empty), string(R.string.cart_ppob_customer_number)),
                String.valueOf(layout.getError()));
        assertNull(shadowOf(ppob).getNextStartedActivity());
    }

    @Test
    public void aWrongNumberIsRefusedByTheServer() {
        ((EditText) ppob.findViewById(R.id.note)).setText("12");
        click(ppob, R.id.cart_payment_type_button);
        pick((ListView) ppob.findViewById(R.id.list), "Bank transfer");
        // The number 12 passes the form check, reaches the server and comes back refused, with the
        // server's message shown in a toast.
        click(ppob, R.id.button_checkout);
        assertEquals("The customer number is not valid", toast());
        // The checkout button is enabled again after the refusal, so the buyer can correct the
        // number and retry.
        assertTrue(ppob.findViewById(R.id.button_checkout).isEnabled());
    }
}
