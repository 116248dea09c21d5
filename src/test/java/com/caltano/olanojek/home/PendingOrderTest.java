/*
 * Checks the home-screen notice for a logged-in buyer's open order. setUp saves a login and a
 * bearer token in preferences before any activity starts. openOrder then rewrites the server's
 * orders so that at most one of the buyer's orders has status 1 and all the others have 4. Each
 * test starts the home screen afterwards and reads the notice view.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notice of the logged-in user's open order on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderTest {

    private StoreServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        AppPreferences session = new AppPreferences(RuntimeEnvironment.getApplication());
        session.saveLogin("buyer-token");
        session.setBearerToken("buyer-bearer");
    }

    /** The buyer's one open order (any other order of the buyer closed). */
    private void openOrder(String uniqueId) throws Exception {
        // Only rows whose customer_view_uid is u-buyer are touched. The row whose unique_id
        // matches gets 1 and every other buyer row gets 4, so an id that no order has closes all
        // of them.
        JSONArray orders = server.store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            if ("u-buyer".equals(orders.getJSONObject(i).optString("customer_view_uid"))) {
                boolean open = orders.getJSONObject(i).getString("unique_id").equals(uniqueId);
                orders.getJSONObject(i).put("order_status", open ? 1 : 4);
            }
        }
    }

    @Test
    public void openOrderShowsTheNoticeWhichOpensIt() throws Exception {
        openOrder("ord-await-pay");
        AppViewActivity activity = Home.start();

        View notice = activity.findViewById(R.id.pending_order);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // After the click the notice is expected to hide. The next started activity should be the
        // order detail screen, carrying the order's unique_id.
        notice.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ord-await-pay", started.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void noOpenOrderNoNotice() throws Exception {
        // "none" matches no unique_id, so every order of the buyer is set to 4 and the notice must
        // stay gone.
        openOrder("none");
        AppViewActivity activity = Home.start();
        assertEquals(View.GONE, activity.findViewById(R.id.pending_order).getVisibility());
    }
}
