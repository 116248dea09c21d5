/*
 * Starts the app through its real launcher activity and opens the seller's page from the home
 * screen's options menu. It checks the menus and lists shown there against the store. Tapping a
 * menu row must start the create screen, and tapping a list row must start the update screen, each
 * with the right extras. A buyer login must not get that menu item at all.
 */
package com.caltano.olanojek.mylist;

import static com.caltano.olanojek.mylist.MyLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import app.partner.PartnerInfoFragment;
import app.search.AppViewFragment;
import app.partner.PartnerProductFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's page from the home screen: the seller's menus and lists, each opening its form. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPageTest {

    /**
     * The launcher class comes from the package manager, so the test starts whatever activity the
     * app declares as its entry point.
     */
    static AppCompatActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName yields an untyped class, hence the unchecked cast.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // The home screen is ready once its container holds an AppViewFragment.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppViewFragment);
        return activity;
    }

    @Test
    public void sellerOpensTheListsAndTheirForms() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        AppCompatActivity home = launch();

        // The partner_info item brings up both the info and the products fragments.
        shadowOf(home).clickMenuItem(R.id.partner_info);
        idle();
        assertNotNull(find(home, PartnerInfoFragment.class));
        PartnerProductFragment products = find(home, PartnerProductFragment.class);
        // The list's adapter is set only after its data loads, so the test waits for it.
        TestApp.waitFor(() -> ((ListView) products.getView().findViewById(R.id.partner_product_list)).getAdapter() != null);

        ListView menus = products.getView().findViewById(R.id.partner_component_list);
        ListView lists = products.getView().findViewById(R.id.partner_product_list);
        // Two menus, the same count the menu dialog in MenuAndImageTest shows.
        assertEquals(2, menus.getAdapter().getCount());
        // The expected row count is taken from the store; for example, three items with
        // partner_view_uid "u-seller" must give three rows.
        int own = 0;
        for (int i = 0; i < server.store.list("items").length(); i++) {
            JSONObject item = server.store.list("items").getJSONObject(i);
            own += "u-seller".equals(item.optString("partner_view_uid")) ? 1 : 0;
        }
        assertEquals(own, lists.getAdapter().getCount());

        // the rows handle their own taps
        menus.getAdapter().getView(0, null, menus).performClick();
        // Menu row 0 starts the create screen with that menu's uid and name.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(MyListCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("cmp-products", create.getStringExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID));
        assertEquals("Products", create.getStringExtra(AppHelper.EXTRA_COMPONENT_NAME));

        // List row 0 is the seeded tee, opened in the update screen within the Products menu.
        lists.getAdapter().getView(0, null, lists).performClick();
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(MyListUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("itm-tee", update.getStringExtra(AppHelper.EXTRA_VIEW_UID));
        assertEquals("cmp-products", update.getStringExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID));
        // every seeded list stands in a menu, so each opens with it
        for (int i = 1; i < lists.getAdapter().getCount(); i++) {
            // Every other row must also pass a menu uid to the screen it starts.
            lists.getAdapter().getView(i, null, lists).performClick();
            assertNotNull(shadowOf(home).getNextStartedActivity().getStringExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID));
        }
    }

    @Test
    public void aBuyerHasNoSellerPage() throws Exception {
        // The server is started without the seller role, and a buyer token is saved as the login.
        TestApp.server();
        new AppPreferences(RuntimeEnvironment.getApplication()).saveLogin("buyer-token");
        AppCompatActivity home = launch();
        // For a buyer, the partner_info item is missing from the menu, not just hidden.
        assertNull(shadowOf(home).getOptionsMenu().findItem(R.id.partner_info));
    }
}
