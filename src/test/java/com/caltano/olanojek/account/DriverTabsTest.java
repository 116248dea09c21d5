/*
 * Tests the driver's tabs on the launcher's home screen. openDriverTabs starts the launch activity
 * from the package manager's launch intent, waits for the app definition, taps the driver menu and
 * waits until the container holds DriverInfoTabsFragment. Tab 0 is the dashboard with the order
 * switch, tab 1 a grid of waiting orders and tab 2 a list of delivered ones; findGrid and findList
 * search the window's view tree for the order_list view of the needed type. Every order opened
 * here must carry view mode 1 and an order id. The switch test also checks that the location
 * service is started, and stopped once Android reports it running.
 */
package com.caltano.olanojek.account;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.service.LocationService;
import com.caltano.olanojek.stub.StoreServer;
import com.caltano.olanojek.wdg.tl.DriverInfoLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.driver.account.DriverInfoTabsFragment;

/** Job: the driver's tabs from the home screen: dashboard with the order switch, waiting orders, history. */
@RunWith(RobolectricTestRunner.class)
public class DriverTabsTest {

    @After
    public void tearDown() {
        close();
    }

    /** The launcher, as Android starts it, then the home screen's driver menu. */
    private static AppViewActivity openDriverTabs() {
        // getLaunchIntentForPackage gives the same intent Android uses to start the app, so the
        // home opens as from the launcher.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        AppViewActivity home = open(AppViewActivity.class, launch);
        showDriverTabs(home);
        return home;
    }

    /** The launcher's home, then its driver menu. */
    public static void showDriverTabs(AppViewActivity home) {
        // getAppData stays null until the app definition has loaded; the driver menu is tapped
        // only after that.
        TestApp.waitFor(() -> home.getAppData() != null);
        // menu clicks the driver_info item through the activity's shadow and waits for the
        // requests it sends.
        menu(home, R.id.driver_info);
        // settle runs three seconds of looper time for the fragment change; waitFor then polls
        // until the container holds the driver tabs.
        settle();
        TestApp.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DriverInfoTabsFragment);
    }

    public static void tab(AppViewActivity home, int index) {
        ((DriverInfoLayout) home.findViewById(R.id.driver_info_tab)).getTabAt(index).select();
        settle();
    }

    @Test
    public void dashboardSwitchSendsTheOrderFlagAndRunsTheLocationService() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        DriverPartnerSettingsTest.deviceAt(-6.21, 106.82);
        // a normal permission, which Android grants when the app is installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.FOREGROUND_SERVICE);
        AppViewActivity home = openDriverTabs();

        assertEquals(3, ((DriverInfoLayout) home.findViewById(R.id.driver_info_tab)).getTabCount());
        // Model, plate and type come from the seed driver's record.
        assertEquals("Scooter (B 1234 CD)", text(home, R.id.driver_model));
        assertEquals("Motorcycle", text(home, R.id.driver_type));
        Switch orderSwitch = home.findViewById(R.id.driver_order);
        assertTrue(orderSwitch.isShown());
        assertFalse(orderSwitch.isChecked());

        // Checking the switch sends the order flag; waitForNetwork waits for that request and
        // settle for the work the app runs after it.
        orderSwitch.setChecked(true);
        TestApp.waitForNetwork();
        settle();

        JSONObject driver = user(server, "driver");
        assertEquals(1, driver.getInt("driver_order"));
        // The latitude from deviceAt, stored as text.
        assertEquals("-6.21", driver.getString("driver_lat"));
        // Robolectric records started services instead of running them; the next recorded intent
        // must name LocationService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        assertTrue(home.findViewById(R.id.map_view).isShown());

        // Android now reports the service running; switching off stops it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Only the component is filled in; the other fields of the info keep their defaults.
        running.service = new ComponentName(context(), LocationService.class);
        shadowOf(context().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        orderSwitch.setChecked(false);
        TestApp.waitForNetwork();
        settle();

        assertEquals(0, user(server, "driver").getInt("driver_order"));
        // getNextStoppedService returns the next intent recorded by a stopService call.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void activeOrderOpensInTheDriversRole() {
        TestApp.serverAs("driver");
        AppViewActivity home = openDriverTabs();

        // The active-order row on the dashboard opens that order.
        click(home, R.id.driver_order_active);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so 1 proves the extra was set.
        assertEquals(1, next.getIntExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 0));
        // Only the prefix is checked, so any seed order id passes.
        assertTrue(next.getStringExtra(AppHelper.EXTRA_ORDER_ID).startsWith("ord-"));
    }

    @Test
    public void waitingOrdersOpenInTheDriversRole() {
        TestApp.serverAs("driver");
        AppViewActivity home = openDriverTabs();
        tab(home, 1);

        // The waiting tab's order_list is a GridView; findGrid skips a ListView with the same id.
        GridView waiting = findGrid(home.getWindow().getDecorView());
        assertEquals(1, waiting.getAdapter().getCount());
        // getView with a null convertView builds a fresh card from the adapter, so the check does
        // not depend on what the grid has laid out.
        View card = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("JJ0000106", String.valueOf(((android.widget.TextView) card.findViewById(R.id.title_text)).getText()));
        // The card's detail text is the part clicked to open the order.
        card.findViewById(R.id.detail_text).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ord-driver-job", next.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(1, next.getIntExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 0));
    }

    @Test
    public void historyListsDeliveredOrdersThatOpenInTheDriversRole() {
        TestApp.serverAs("driver");
        AppViewActivity home = openDriverTabs();
        tab(home, 2);

        ListView history = findList(home.getWindow().getDecorView());
        // The seed driver has one delivered order.
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        // The row comes straight from getView, so its own click handler opens the order.
        row.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ord-driver-done", next.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(1, next.getIntExtra(AppHelper.EXTRA_ORDER_VIEW_MODE, 0));
    }

    @Test
    public void historyReloadsWhenTheOrderScreenReturns() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        AppViewActivity home = openDriverTabs();
        tab(home, 2);
        ListView history = findList(home.getWindow().getDecorView());
        history.getAdapter().getView(0, null, history).performClick();
        // The intent is kept so its result can be delivered below.
        Intent next = shadowOf(home).getNextStartedActivity();

        // meanwhile the driver finished the order he was delivering
        server.store.find("orders", "unique_id", "ord-sell-driver").put("driver_done", 3);
        // receiveResult hands back RESULT_OK for that intent, as if the order screen had finished;
        // waitForNetwork then waits for the reload's request.
        shadowOf(home).receiveResult(next, android.app.Activity.RESULT_OK, null);
        TestApp.waitForNetwork();
        // The list is looked up again after the reload and must now hold two rows.
        assertEquals(2, findList(home.getWindow().getDecorView()).getAdapter().getCount());
    }

    /**
     * Depth-first search from view, testing the view itself before its children; returns the first
     * GridView whose id is order_list.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView && view.getId() == R.id.order_list) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when no view in this subtree matches; a caller using the result then throws.
        return null;
    }

    /**
     * The same search, for a ListView with the id order_list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView && view.getId() == R.id.order_list) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing in the subtree matches.
        return null;
    }
}
