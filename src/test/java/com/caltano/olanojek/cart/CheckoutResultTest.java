/*
 * Drives a cart checkout through to its result screen and checks what that screen shows for a bank
 * transfer and for a balance payment. Each test reads the order the checkout created back from the
 * stub server's store. setUp prepares the buyer's cart before each test, and tearDown closes what
 * the test opened. checkOutWith is the shared path: it opens the cart screen, picks courier,
 * service and payment, presses checkout and returns the result activity.
 */
package com.caltano.olanojek.cart;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.act.ord.OrderConfirmPaymentActivity;
import com.caltano.olanojek.act.ord.OrderDetailPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.cart.checkout.CheckoutFragment;
import app.cart.checkout.NewCheckoutFragment;

/** Job: the checkout result: how to pay a bank transfer, or "order placed". */
@RunWith(RobolectricTestRunner.class)
public class CheckoutResultTest {

    /**
     * The stub server for this test. Its store holds the orders the checkout creates and the
     * buyer's balance, which the tests read and change.
     */
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        // Every test checks out from this cart, so it must be in place before checkOutWith opens
        // the cart screen.
        buyersCart(server);
    }

    @After
    public void tearDown() {
        close();
    }

    /** Checks out Sam's corner's cart with JNE REG and the payment type named; the result screen. */
    private CheckoutAct checkOutWith(String payment) {
        // The product checkout tests open the cart with this same intent, so both classes check
        // out the same cart.
        CartAct checkout = open(CartAct.class, ProductCheckoutTest.fromCart());
        // Each button fills the same ListView with id list, so every pick reads that view right
        // after its own click.
        click(checkout, R.id.cart_expedition_button);
        pick((ListView) checkout.findViewById(R.id.list), "JNE");
        click(checkout, R.id.cart_expedition_type_button);
        pick((ListView) checkout.findViewById(R.id.list), "JNE REG");
        click(checkout, R.id.cart_payment_type_button);
        pick((ListView) checkout.findViewById(R.id.list), payment);
        click(checkout, R.id.button_checkout);
        // The result screen is opened from the intent the cart started, which gives the test a
        // live CheckoutAct to read.
        return openNext(checkout, CheckoutAct.class);
    }

    @Test
    public void bankTransferShowsWhatToPayAndLeadsToThePaymentConfirmation() throws Exception {
        CheckoutAct result = checkOutWith("Bank transfer");
        // A bank transfer leads to CheckoutFragment, which holds the payment instructions. The
        // balance test below gets NewCheckoutFragment instead.
        assertTrue(shown(result) instanceof CheckoutFragment);
        String orderId = result.getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        JSONObject order = server.store.find("orders", "unique_id", orderId);
        assertEquals(0, order.getInt("order_status"));
        assertEquals("Rp " + number(184000), text(result, R.id.total_payment));
        assertEquals("Account 1234567890, PT Demo Niaga", text(result, R.id.payment_method_bca_account));
        // The information text is checkout_information with the stored order's confirmation code
        // filled in. The expected text is built from the order rather than from a fixed number.
        assertEquals(String.format(string(R.string.checkout_information), order.getInt("confirmation_code")),
                text(result, R.id.information));

        click(result, R.id.view_detail);
        // Both buttons must pass the same order id on to the screen they start.
        assertEquals(orderId, next(result, OrderDetailPaymentActivity.class).getStringExtra(AppHelper.EXTRA_ORDER_ID));
        click(result, R.id.button_confirm);
        assertEquals(orderId, next(result, OrderConfirmPaymentActivity.class).getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertTrue(result.isFinishing());
    }

    @Test
    public void theResultStaysWhenTheScreenIsRecreated() {
        // A separate controller is built from the result screen's intent so that the test can
        // recreate it. setup drives the activity through to resumed.
        ActivityController<CheckoutAct> controller = Robolectric.buildActivity(CheckoutAct.class, checkOutWith("Bank transfer").getIntent()).setup();
        // The screen loads the order over the stub network, so the test waits both before and
        // after recreation before it reads any views.
        TestApp.waitForNetwork();
        controller.recreate();
        TestApp.waitForNetwork();
        // Only one fragment may exist after recreation: the recreated activity must not add a
        // second result fragment beside the restored one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("Rp " + number(184000), text(controller.get(), R.id.total_payment));
        // the same fragment's view built again (detached and attached) shows the order too
        androidx.fragment.app.Fragment shown = shown(controller.get());
        controller.get().getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        assertEquals("Rp " + number(184000), text(controller.get(), R.id.total_payment));
        // Takes this extra activity down to destroyed so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void balancePaymentShowsOrderPlaced() throws Exception {
        // The buyer gets 500,000 of balance so the balance payment can go through. The checkout
        // then takes 184,000, leaving 500,000 - 184,000 = 316,000.
        server.store.find("users", "username", "buyer").put("balance_total", 500000);
        CheckoutAct result = checkOutWith("Balance");
        // Balance payment shows NewCheckoutFragment, the order-placed screen, instead of the bank
        // transfer instructions.
        assertTrue(shown(result) instanceof NewCheckoutFragment);
        assertEquals(string(R.string.cart_checkout_new_content), text(result, R.id.content));
        assertEquals(316000, server.store.find("users", "username", "buyer").getLong("balance_total"));
        click(result, R.id.button_confirm);
        assertTrue(result.isFinishing());
    }
}
