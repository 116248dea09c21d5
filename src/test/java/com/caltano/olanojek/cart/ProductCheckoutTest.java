/*
 * Tests a seller's product checkout on the cart screen, from the loaded cart to the stored order.
 * setUp fills the buyer's cart on the stub server and opens the cart screen with the intent from
 * fromCart; other test classes reuse that intent and chooseCourierAndPayment. The main test
 * changes the address, picks courier, service and payment, sets dropship and a voucher, and checks
 * the totals, the stored order and the removed cart row. The remaining tests check that checkout
 * needs both a courier and a service, and that an expired voucher leaves the total unchanged.
 */
package com.caltano.olanojek.cart;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;
import com.caltano.olanojek.act.usr.AddressUpdActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job: a seller's product checkout: address, courier and service, payment type, dropship, voucher, order. */
@RunWith(RobolectricTestRunner.class)
public class ProductCheckoutTest {

    private StoreServer server;
    /**
     * The cart screen opened in setUp.
     */
    private CartAct checkout;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        buyersCart(server);
        checkout = open(CartAct.class, fromCart());
    }

    @After
    public void tearDown() {
        close();
    }

    /** As the cart's checkout answer (CheckoutResponseListener) opens it for Sam's corner. */
    public static Intent fromCart() {
        // The district passed here is not what district_text first shows: the main test finds
        // Menteng there until the saved address is changed.
        return new Intent(context(), CartAct.class)
                .putExtra(AppHelper.EXTRA_CITY, 152).putExtra(AppHelper.EXTRA_DISTRICT, 2104)
                .putExtra(AppHelper.EXTRA_DISTRICT_NAME, "Cempaka Putih").putExtra(AppHelper.EXTRA_APP_VIEW_UID, "store-app-1")
                .putExtra(AppHelper.EXTRA_PROVINCE, 6).putExtra(AppHelper.EXTRA_PARTNER_VIEW_UID, "u-seller");
    }

    /** Courier JNE, service REG, payment by bank transfer, each picked on its own page. */
    static void chooseCourierAndPayment(CartAct checkout) {
        // Each button fills the shared ListView with id list, so every pick reads that view right
        // after its own click.
        click(checkout, R.id.cart_expedition_button);
        pick((ListView) checkout.findViewById(R.id.list), "JNE");
        click(checkout, R.id.cart_expedition_type_button);
        pick((ListView) checkout.findViewById(R.id.list), "JNE REG");
        click(checkout, R.id.cart_payment_type_button);
        pick((ListView) checkout.findViewById(R.id.list), "Bank transfer");
    }

    @Test
    public void theSellersCartBecomesAnOrder() throws Exception {
        // one T-shirt and two mugs
        assertEquals(number(175000), text(checkout, R.id.total_item));
        assertEquals("Menteng", text(checkout, R.id.district_text));

        // the address form is the account's; coming back OK reloads the address
        click(checkout, R.id.update_address);
        // The address button starts AddressUpdActivity for a result. The test edits the stored
        // address itself and then hands back RESULT_OK.
        ShadowActivity.IntentForResult address = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(AddressUpdActivity.class.getName(), address.intent.getComponent().getClassName());
        JSONObject saved = server.store.find("users", "username", "buyer").getJSONObject("user_address");
        // The stored address is changed before the result comes back, so the reload after
        // RESULT_OK reads Cempaka Putih.
        saved.put("district", 2104).put("district_name", "Cempaka Putih");
        shadowOf(checkout).receiveResult(address.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("Cempaka Putih", text(checkout, R.id.district_text));

        chooseCourierAndPayment(checkout);
        // 800 g goes as 1 kg
        assertEquals(number(9000), text(checkout, R.id.freight_charge));
        assertEquals("Bank transfer", text(checkout, R.id.payment));

        click(checkout, R.id.check_use_dropship);
        ((EditText) checkout.findViewById(R.id.dropship_name)).setText("Toko Bella");
        ((EditText) checkout.findViewById(R.id.dropship_phone)).setText("0811111");
        ((EditText) checkout.findViewById(R.id.discount)).setText("HEMAT10");
        // Pressing the discount button sends the voucher code; HEMAT10 is accepted and its value
        // shows as negative.
        click(checkout, R.id.cart_discount_type_button);
        // 10 % of 175,000
        assertEquals(number(-17500), text(checkout, R.id.discount_value));
        // Items less the voucher, plus freight: 175,000 - 17,500 = 157,500, and adding 9,000 gives
        // 166,500.
        assertEquals(number(166500), text(checkout, R.id.total_price));

        click(checkout, R.id.button_checkout);
        Intent result = next(checkout, CheckoutAct.class);
        JSONObject order = server.store.find("orders", "unique_id", result.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(166500, order.getLong("total_price"));
        assertEquals("HEMAT10", order.getString("discount_code"));
        assertEquals("JNE", order.getString("expedition"));
        assertEquals("REG", order.getString("service"));
        assertEquals("Toko Bella", order.getString("dropship_name"));
        assertEquals("Cempaka Putih", order.getString("district_name"));
        // One line for each of the two products in the cart.
        assertEquals(2, order.getJSONArray("lines").length());
        // The mug's cart row is gone from the store once the order is made.
        assertNull(server.store.find("carts", "cart_unique_id", "cart-mug-buyer"));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void theNewOrderOpensForTheBuyerAndTheSeller() {
        chooseCourierAndPayment(checkout);
        click(checkout, R.id.button_checkout);
        String id = next(checkout, CheckoutAct.class).getStringExtra(AppHelper.EXTRA_ORDER_ID);

        // The buyer's detail is opened straight from the order id, without going through the
        // result screen.
        OrderDetailActivity buyer = open(OrderDetailActivity.class, new Intent(context(), OrderDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, id));
        assertEquals("Sam's corner", text(buyer, R.id.supplier_name));
        assertEquals("Jl. Melati 12", text(buyer, R.id.address_text));

        // After logging in as the seller, the same id opens the seller's detail, which names the
        // buyer.
        TestApp.logIn("seller");
        OrderSellDetailActivity seller = open(OrderSellDetailActivity.class,
                new Intent(context(), OrderSellDetailActivity.class).putExtra(AppHelper.EXTRA_ORDER_ID, id));
        assertEquals("Bella Buyer", text(seller, R.id.name_text));
    }

    @Test
    public void noCourierNoOrder() {
        // Checkout with nothing picked is refused with the no-courier toast, and no screen starts.
        click(checkout, R.id.button_checkout);
        assertEquals(string(R.string.cart_expedition_not_select_expedition), toast());
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void courierWithoutServiceNoOrder() {
        click(checkout, R.id.cart_expedition_button);
        pick((ListView) checkout.findViewById(R.id.list), "JNE");
        // A courier picked without a service gets a separate no-service toast.
        click(checkout, R.id.button_checkout);
        assertEquals(string(R.string.cart_expedition_not_select_expedition_type), toast());
    }

    @Test
    public void expiredVoucherIsRefused() {
        ((EditText) checkout.findViewById(R.id.discount)).setText("OLD5");
        // OLD5 is refused with a message naming the code, and the total stays at the item sum of
        // 175,000.
        click(checkout, R.id.cart_discount_type_button);
        assertEquals("The voucher OLD5 is not valid now", toast());
        assertEquals(number(175000), text(checkout, R.id.total_price));
    }
}
