/*
 * Tests bulk adding from the home page's product list, logged in as the buyer. Carts.productList
 * opens the launcher home, switches to the products component and returns its ListView; rows are
 * built from the adapter and their +/- buttons tapped. The cart bar sits on the same page
 * fragment, and tapping it writes the cart lines and opens checkout. tearDown closes every screen
 * Carts opened so one test's activities and requests don't carry into the next.
 */
package com.caltano.olanojek.cart;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: add to the cart in bulk from a component's item list (quantity +/-, the cart bar). */
@RunWith(RobolectricTestRunner.class)
public class BulkCartTest {

    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
    }

    @After
    public void tearDown() {
        close();
    }

    /** The buyer's cart line of the item. */
    private JSONObject line(String itemUid) throws Exception {
        // Asserting the owner makes sure the line found for the item is the buyer's.
        JSONObject line = server.store.find("carts", "list_view_uid", itemUid);
        assertEquals("u-buyer", line.getString("user_view_uid"));
        return line;
    }

    @Test
    public void picksGoIntoTheCartAndTheSellersCheckoutOpens() throws Exception {
        // One-slot array because productList hands back the home activity through home[0].
        AppViewActivity[] home = new AppViewActivity[1];
        ListView list = productList(server, home);
        // A null convertView builds a fresh row whose buttons act through the adapter's listeners.
        View tee = list.getAdapter().getView(0, null, list);
        View mug = list.getAdapter().getView(1, null, list);
        assertEquals("Cotton T-shirt", text(tee, R.id.title));
        tee.findViewById(R.id.plus).performClick();
        tee.findViewById(R.id.plus).performClick();
        mug.findViewById(R.id.plus).performClick();
        mug.findViewById(R.id.plus).performClick();
        // The tee gets 2 and the mug 2 - 1 = 1, giving the 3 items shown on the bar.
        mug.findViewById(R.id.minus).performClick();

        View bar = page(home[0]).findViewById(R.id.cart_summary_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("3 items", text(bar, R.id.num_item));
        // number() formats with the default locale, so the expected text matches whatever
        // separator the app uses.
        assertEquals("Rp " + number(215000), text(bar, R.id.total_cart));

        // click fails if the bar isn't shown, then settles and waits for the requests the tap
        // sent.
        click(bar);
        assertEquals(2, line("itm-tee").getInt("qty"));
        assertEquals(1, line("itm-mug").getInt("qty"));
        Intent checkout = next(home[0], CartAct.class);
        assertEquals("store-app-1", checkout.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID));
        // The default -1 makes a missing district extra fail the check.
        assertEquals(2104, checkout.getIntExtra(AppHelper.EXTRA_DISTRICT, -1));
        assertEquals("Cempaka Putih", checkout.getStringExtra(AppHelper.EXTRA_DISTRICT_NAME));
        assertEquals("u-seller", checkout.getStringExtra(AppHelper.EXTRA_PARTNER_VIEW_UID));
    }

    @Test
    public void anotherSellersItemIsRefused() throws Exception {
        // Lists only the tee and the shop's own coffee, which come from different sellers.
        ListView list = productList(server, new AppViewActivity[1], "itm-tee", "item-product-2");
        View tee = list.getAdapter().getView(0, null, list);
        View coffee = list.getAdapter().getView(1, null, list);
        tee.findViewById(R.id.plus).performClick();
        coffee.findViewById(R.id.plus).performClick();

        assertEquals(string(R.string.not_same_partner), toast());
        // The refused item's quantity stays at 0.
        assertEquals("0", text(coffee, R.id.quantity));
    }

    @Test
    public void loggedOutBuyerIsSentToLogin() throws Exception {
        AppViewActivity[] home = new AppViewActivity[1];
        ListView list = productList(server, home);
        // The session is cleared after the list has loaded, so the page still shows while the cart
        // tap finds no login.
        new AppPreferences(context()).clearSession();
        View tee = list.getAdapter().getView(0, null, list);
        tee.findViewById(R.id.plus).performClick();
        click(page(home[0]).findViewById(R.id.cart_summary_layout));

        next(home[0], LoginAct.class);
        // Nothing is written to the store for a logged-out buyer.
        assertEquals(0, server.store.list("carts").length());
    }
}
