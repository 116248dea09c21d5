/*
 * Checks the seller's discount list, reached through home, the partner page and its discounts tab,
 * against the stub server's seeded discounts. The seller is logged in on the stub server before
 * each test. Tests that need other records or another saved login change them before opening the
 * tab, since the tab loads its list as it opens.
 */
package com.caltano.olanojek.discount;

import com.caltano.olanojek.TestApp;

import static com.caltano.olanojek.cart.Carts.*;
import static com.caltano.olanojek.discount.Discounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.discount.list.DiscountListFragment;

/** Job: the seller's discount list (home, partner page, discounts tab). */
@RunWith(RobolectricTestRunner.class)
public class DiscountListTest {

    @Before
    public void setUp() {
        // The returned server is not kept; the test that edits records calls serverAs again to get
        // one.
        TestApp.serverAs("seller");
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void theSellersDiscountsAreListed() {
        DiscountListFragment tab = openDiscountTab(new AppViewActivity[1]);
        ListView list = tab.getView().findViewById(R.id.list);
        // Three discounts are seeded for this seller.
        assertEquals(3, list.getAdapter().getCount());
        // Builds row 0 straight from the adapter, without laying out the list.
        View first = list.getAdapter().getView(0, null, list);
        // The row text combines the code, the percent, the minimum price and the end date.
        assertEquals("HEMAT10: 10% off products from Rp 50,000, until 2030-12-31 23:59:59", text(first, R.id.description));
        // With rows present, the empty text is hidden.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void aSellerWithoutDiscountsSeesTheEmptyText() throws Exception {
        com.caltano.olanojek.stub.StoreServer server = TestApp.serverAs("seller");
        // Removes the seller's discounts by owner uid before the tab loads.
        server.store.remove("discounts", "partner_view_uid", "u-seller");
        DiscountListFragment tab = openDiscountTab(new AppViewActivity[1]);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void aStaleLoginEndsTheRequestInsteadOfAskingAgainAndAgain() {
        // Writes a stale bearer token before the tab opens, so the list request is made with it.
        new AppPreferences(context()).setBearerToken("stale-bearer");
        DiscountListFragment tab = openDiscountTab(new AppViewActivity[1]);
        // The test relies on requests coming to an end here rather than being sent again without
        // end.
        TestApp.waitForNetwork();
        ListView list = tab.getView().findViewById(R.id.list);
        // Either no adapter was ever set or it is empty; both mean nothing was listed.
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }
}
