/*
 * Checks how a seller's discount code is applied at the buyer's checkout. Each test first changes
 * the seeded HEMAT10 record on the stub server, then enters the code. setUp logs in as the buyer,
 * fills the buyer's cart and opens checkout from it, so every test starts at a total of Rp
 * 175,000.
 */
package com.caltano.olanojek.discount;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: a seller's discount used at a buyer's checkout (the voucher check). */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    private StoreServer server;
    private CartAct checkout;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        buyersCart(server);
        // Opens checkout with the intent the product checkout test builds from the cart.
        checkout = open(CartAct.class, com.caltano.olanojek.cart.ProductCheckoutTest.fromCart());
    }

    @After
    public void tearDown() {
        close();
    }

    /**
     * Types the code into the discount field, then taps the button that checks it.
     */
    private void apply(String code) {
        ((EditText) checkout.findViewById(R.id.discount)).setText(code);
        click(checkout, R.id.cart_discount_type_button);
    }

    @Test
    public void theSellersAmountDiscountComesOffTheTotal() throws Exception {
        // Type 0 is the fixed-amount kind; the change is made on the server before the code is
        // checked.
        server.store.find("discounts", "id", "dsc-hemat").put("type", 0).put("value", 25000);
        // Lowercase input still finds HEMAT10.
        apply("hemat10");
        assertEquals("You save Rp 25000", text(checkout, R.id.discount_info));
        assertEquals(number(-25000), text(checkout, R.id.discount_value));
        // 175,000 minus 25,000 leaves 150,000.
        assertEquals(number(150000), text(checkout, R.id.total_price));
    }

    @Test
    public void percentIsCappedAtTheMaximum() throws Exception {
        // Only the percent is raised; the record's maximum stays as seeded.
        server.store.find("discounts", "id", "dsc-hemat").put("value", 50);
        apply("HEMAT10");
        // half of 175,000, at most 20,000
        assertEquals(number(-20000), text(checkout, R.id.discount_value));
    }

    @Test
    public void belowTheMinimumPurchaseIsRefused() throws Exception {
        // The cart's 175,000 falls short of the new minimum of 200,000.
        server.store.find("discounts", "id", "dsc-hemat").put("min_price", 200000);
        apply("HEMAT10");
        assertEquals("The voucher HEMAT10 needs a purchase of at least Rp 200000", toast());
        // A refused voucher leaves the total untouched.
        assertEquals(number(175000), text(checkout, R.id.total_price));
    }

    @Test
    public void anotherSellersCodeDoesNotExistHere() throws Exception {
        // Moving the discount to another user's uid leaves no such code for this checkout.
        server.store.find("discounts", "id", "dsc-hemat").put("partner_view_uid", "u-driver");
        apply("HEMAT10");
        assertEquals("The voucher HEMAT10 does not exist", toast());
    }
}
