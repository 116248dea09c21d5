/*
 * Launches NearMeAct through AppHelper.openContactAction with a BalanceAction of type 12 and
 * checks the product grid it fills from the test server's items. setUp adds an item with origin
 * coordinates in Bandung, and deviceAtMonas places the device in central Jakarta through the
 * LocationManager shadow, so the Menteng item is the only title expected. The tests cover a
 * permission request that is answered later, a search query delivered as a new intent, and a
 * device with no known location.
 */
package com.caltano.olanojek.search;

import static com.caltano.olanojek.search.Searches.idle;
import static com.caltano.olanojek.search.Searches.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.main.NearMeAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.model.BalanceAction;

/** Job: the shop's items near the device, asked for after the location permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class NearMeTest {

    /**
     * Fine and coarse location are granted together wherever a test grants permission.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Appends an item whose origin is in Bandung, far from the device position, so that
        // distance alone must keep it out of the grid.
        TestApp.server().store.list("items").put(new JSONObject().put("view_uid", "itm-bandung")
                .put("title", "Demo Store, Bandung").put("image", "bandung.png").put("currency", "Rp").put("price", 0)
                .put("type", 4).put("app_view_uid", "store-app-1").put("origin_lat", -6.9175).put("origin_lng", 107.6191));
        app = RuntimeEnvironment.getApplication();
    }

    /** The device is at Monas, central Jakarta. */
    private void deviceAtMonas() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1754);
        here.setLongitude(106.8272);
        // Set as the last known GPS location; without this call no location is known, as in
        // asksNothingWhenNoLocationIsKnown.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** NearMeAct as the "near me" contact action (type 12) of a home screen row starts it. */
    private ActivityController<NearMeAct> open() {
        // A plain activity started only so that openContactAction has something to start from; its
        // next started intent becomes NearMeAct's intent.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BalanceAction nearMe = new BalanceAction();
        nearMe.type = 12;
        AppHelper.openContactAction(screen, nearMe, new AppPreferences(screen), null, null);
        ActivityController<NearMeAct> controller = Robolectric.buildActivity(NearMeAct.class, shadowOf(screen).getNextStartedActivity()).setup();
        // Runs pending main-looper work first, then waits for the network, so a request started on
        // the main thread has been sent before the wait.
        idle();
        TestApp.waitForNetwork();
        return controller;
    }

    private static GridView grid(NearMeAct act) {
        return act.findViewById(R.id.search_product_grid);
    }

    @Test
    public void showsWhatIsNearOnceLocationIsAllowed() {
        deviceAtMonas();
        NearMeAct act = open().get();
        // Without the permission, the screen requests it with LOCATION_REQUEST_SEARCH and
        // meanwhile shows the location error toast and no adapter.
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals(AppHelper.LOCATION_REQUEST_SEARCH, asked.requestCode);
        assertEquals(app.getString(R.string.permission_location_error), ShadowToast.getTextOfLatestToast());
        assertNull(grid(act).getAdapter());

        shadowOf(app).grantPermissions(LOCATION);
        // Grants both permissions on the application first, then delivers the result by calling
        // onRequestPermissionsResult directly with the request code and permissions that were
        // asked for.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        TestApp.waitForNetwork();

        assertEquals(Arrays.asList("Demo Store, Menteng"), titles(grid(act)));
    }

    @Test
    public void aSearchKeepsOnlyNearItemsThatMatch() {
        shadowOf(app).grantPermissions(LOCATION);
        deviceAtMonas();
        ActivityController<NearMeAct> controller = open();
        assertEquals(Arrays.asList("Demo Store, Menteng"), titles(grid(controller.get())));

        // Delivers ACTION_SEARCH with "batik" to the running activity through newIntent; no near
        // item matches, so the no-product text is shown and the product layout is removed.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).setClass(app, NearMeAct.class).putExtra(SearchManager.QUERY, "batik"));
        idle();
        TestApp.waitForNetwork();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.text_no_product).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.layout_product).getVisibility());
    }

    @Test
    public void asksNothingWhenNoLocationIsKnown() {
        // The permission is already granted but no location is set, so nothing is requested, the
        // error toast is shown, the loader is INVISIBLE and the grid gets no adapter.
        shadowOf(app).grantPermissions(LOCATION);
        NearMeAct act = open().get();
        assertNull(shadowOf(act).getLastRequestedPermission());
        assertEquals(app.getString(R.string.permission_location_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.search_product_reload_loading).getVisibility());
        assertNull(grid(act).getAdapter());
    }
}
