/*
 * Verifies that an item sold by a different app opens that app's home screen. The test copies the
 * store's app definition into a second app with its own view_uid, name and single component. It
 * points one item at that app, opens the item and waits for the seller name. Then it taps the
 * seller button and starts the resulting intent as an AppViewActivity, so the definition it loads
 * can be checked.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: an item's "view the shop" opens the home screen of the shop that sells it, not this store's. */
@RunWith(RobolectricTestRunner.class)
public class OtherShopTest {

    @Test
    public void theItemsShopOpensWithItsOwnDefinition() throws Exception {
        StoreServer server = TestApp.server();
        // Going through toString and a new JSONObject gives a separate object, so these puts leave
        // the store's own app definition unchanged.
        JSONObject shop = new JSONObject(Home.app(server).toString()).put("view_uid", "seller-app-1")
                .put("name", "Seller's Corner").put("components", new JSONArray().put(Home.component(server, "cmp-welcome")));
        server.store.list("apps").put(shop);
        // With app_view_uid now naming the new app, the item's seller info should show "Seller's
        // Corner" rather than the store's name.
        server.store.find("items", "view_uid", "item-product-2").put("app_view_uid", "seller-app-1");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ItemViewActivity.class)
                .putExtra(AppHelper.EXTRA_VIEW_UID, "item-product-2");
        ItemViewActivity item = Robolectric.buildActivity(ItemViewActivity.class, open).setup().get();
        TestApp.waitForNetwork();
        // The seller name is filled only after the item and its app have loaded. The null check
        // covers the view not existing yet.
        TestApp.waitFor(() -> item.findViewById(R.id.seller_info_name) != null
                && "Seller's Corner".equals(((TextView) item.findViewById(R.id.seller_info_name)).getText().toString()));
        item.findViewById(R.id.seller_info_view_button).performClick();

        // The started intent is replayed into a real activity rather than only inspected, so the
        // app data it loads and the toolbar title can be asserted.
        AppViewActivity home = Robolectric.buildActivity(AppViewActivity.class, shadowOf(item).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> home.getAppData() != null);
        assertEquals("seller-app-1", home.getAppData().viewUid);
        assertEquals("Seller's Corner", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
