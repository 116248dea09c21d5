/*
 * Robolectric test of the seller's list of sold orders. The app is started from its launcher
 * intent as the seller. The test goes through the partner menu to the partner page's sales tab.
 * The list's row count is checked against the number of orders in the stub store whose
 * partner_view_uid is u-seller. Tapping one row's detail opens the sold-order detail screen, which
 * the test then opens itself. Each step that changes fragments is waited on, because those changes
 * are asynchronous.
 */
package com.caltano.olanojek.ordersell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.ordersell.OrderSellDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.partner.PartnerInfoFragment;
import app.partner.PartnerSalesFragment;

/** Job: the seller's sold orders (home, partner page, sales tab) and a tap opening one. */
@RunWith(RobolectricTestRunner.class)
public class SalesListTest {

    private com.caltano.olanojek.stub.StoreServer server;

    /**
     * Each test starts with the stub server logged in as the seller.
     */
    @Before
    public void setUp() {
        server = TestApp.serverAs("seller");
    }

    /** The launcher's home, its partner menu, then the partner page's sales tab. */
    public static PartnerSalesFragment openSalesTab(AppViewActivity home) {
        // The menu click is made only after the home screen's app data has loaded.
        TestApp.waitFor(() -> home.getAppData() != null);
        shadowOf(home).clickMenuItem(R.id.partner_info);
        // The container swaps to PartnerInfoFragment asynchronously, so the test waits before
        // reading it.
        TestApp.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PartnerInfoFragment);
        PartnerInfoFragment partner = (PartnerInfoFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) partner.getView().findViewById(R.id.partner_info_pager)).setCurrentItem(1);
        // Moving the pager to item 1 makes it add the sales fragment as a child. The test waits
        // until that fragment exists and has a view, then waits for the list's requests.
        TestApp.waitFor(() -> sales(partner) != null && sales(partner).getView() != null);
        TestApp.waitForNetwork();
        return sales(partner);
    }

    /**
     * Scans the partner page's child fragments in order and returns the first
     * PartnerSalesFragment, or null if the pager has not added one yet.
     */
    private static PartnerSalesFragment sales(PartnerInfoFragment partner) {
        for (Fragment child : partner.getChildFragmentManager().getFragments()) {
            if (child instanceof PartnerSalesFragment) {
                return (PartnerSalesFragment) child;
            }
        }
        return null;
    }

    @Test
    public void soldOrdersListedAndDetailOpens() throws Exception {
        Context context = Sales.context();
        // The package's launch intent opens AppViewActivity as the launcher would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppViewActivity home = (AppViewActivity) Robolectric.buildActivity(AppViewActivity.class, launch).setup().get();
        PartnerSalesFragment sales = openSalesTab(home);

        ListView list = sales.getView().findViewById(R.id.order_list);
        // every order the seller sold, one row each
        org.json.JSONArray orders = server.store.list("orders");
        // Counts the stored orders sold by u-seller. With five stored orders, three of them
        // u-seller's, the list must hold exactly three rows.
        int sold = 0;
        for (int i = 0; i < orders.length(); i++) {
            sold += "u-seller".equals(orders.optJSONObject(i).optString("partner_view_uid")) ? 1 : 0;
        }
        assertEquals(sold, list.getAdapter().getCount());
        View row = null;
        // Each row is built fresh with getView and a null convertView, and the row titled
        // JJ0000203 is kept. If no row matches, row stays null and the next assert fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View candidate = list.getAdapter().getView(i, null, list);
            if ("JJ0000203".equals(((TextView) candidate.findViewById(R.id.title_text)).getText().toString())) {
                row = candidate;
            }
        }
        assertEquals("Bella Buyer", ((TextView) row.findViewById(R.id.buyer_name)).getText().toString());
        assertEquals(context.getString(R.string.order_sell_status_title_customer_confirm),
                ((TextView) row.findViewById(R.id.status)).getText().toString());

        row.findViewById(R.id.detail_text).performClick();
        // The row's detail is started for a result from a fragment, so the started intent is
        // recorded on the home activity.
        Intent detail = Sales.nextForResult(home);
        assertEquals(OrderSellDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderSellDetailActivity screen = Sales.open(OrderSellDetailActivity.class, detail);
        assertEquals("JJ0000203", Sales.text(screen, R.id.order_sell_no));
    }
}
