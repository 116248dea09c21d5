/*
 * Tests the cart grouped by seller: setUp seeds the buyer's three ticked lines with
 * Carts.buyersCart, two from Sam's corner and a coffee from the shop, then opens CartHeaderAct and
 * its seller list. Each seller row holds its own nested list of lines, reached through line(). The
 * tests pick a seller with its radio button, toggle line check boxes, change quantities, delete
 * with a confirmation, then check the store and the started checkout.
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
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CartHeaderAct;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the cart by seller: tick lines, change a quantity, delete a line, go on with one seller. */
@RunWith(RobolectricTestRunner.class)
public class CartHeaderTest {

    private StoreServer server;
    private CartHeaderAct cart;
    private ListView sellers;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        buyersCart(server);
        // as the item screen's "to cart" button (ToCartClick) opens it
        cart = open(CartHeaderAct.class, new Intent(context(), CartHeaderAct.class));
        // The outer list has one row per seller; lines sit in a list inside each row.
        sellers = cart.findViewById(R.id.list_cart);
    }

    @After
    public void tearDown() {
        close();
    }

    /** The row's line at position (in the seller row's own list). */
    private static View line(View sellerRow, int position) {
        // The nested list inside the seller row; a null convertView builds a fresh line view.
        ListView lines = sellerRow.findViewById(R.id.list_item);
        return lines.getAdapter().getView(position, null, lines);
    }

    @Test
    public void oneSellersTickedLinesGoOnToCheckout() throws Exception {
        assertEquals(string(R.string.cart_header_view_title), text(cart, R.id.toolbar_title));
        // Two sellers for three lines: Sam's corner first, then the shop.
        assertEquals(2, sellers.getAdapter().getCount());
        View sam = sellers.getAdapter().getView(0, null, sellers);
        View shop = sellers.getAdapter().getView(1, null, sellers);
        assertEquals("Sam's corner", text(sam, R.id.supplier_name));
        assertEquals("Demo Store", text(shop, R.id.supplier_name));

        // the shop's coffee leaves the cart after the confirmation
        line(shop, 0).findViewById(R.id.delete).performClick();
        // Presses the dialog's positive button and waits for the delete request.
        confirmDialog();
        assertNull(server.store.find("carts", "cart_unique_id", "cart-coffee-buyer"));

        sam.findViewById(R.id.radio_button).performClick();
        View tee = line(sam, 0);
        View mug = line(sam, 1);
        assertEquals("Cotton T-shirt", text(tee, R.id.title));
        // Seeded lines start ticked (checked 1), so this tap unticks the tee, stored as 0.
        tee.findViewById(R.id.check_box).performClick();
        mug.findViewById(R.id.plus).performClick();
        // The mug goes from its seeded 2 to 3.
        assertEquals("3", text(mug, R.id.quantity));
        click(cart, R.id.button_checkout);

        assertEquals(0, server.store.find("carts", "cart_unique_id", "cart-tee-buyer").getInt("checked"));
        // The new quantity is in the store once checkout has been tapped.
        assertEquals(3, server.store.find("carts", "cart_unique_id", "cart-mug-buyer").getInt("qty"));
        Intent checkout = next(cart, CartAct.class);
        assertEquals("store-app-1", checkout.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID));
        assertEquals("u-seller", checkout.getStringExtra(AppHelper.EXTRA_PARTNER_VIEW_UID));
        assertEquals(2104, checkout.getIntExtra(AppHelper.EXTRA_DISTRICT, -1));
        assertTrue(cart.isFinishing());
    }

    @Test
    public void noLineTickedIsRefused() {
        View shop = sellers.getAdapter().getView(1, null, sellers);
        shop.findViewById(R.id.radio_button).performClick();
        // Unticking the shop's only line leaves the chosen seller with nothing ticked.
        line(shop, 0).findViewById(R.id.check_box).performClick();
        click(cart, R.id.button_checkout);
        assertEquals(string(R.string.cart_header_no_product_error), toast());
        // Refused checkout starts no screen at all.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
