/*
 * Checks that home sends the device's position to the server for a driver login and not for a
 * buyer login. setUp gives Robolectric's location manager a last known GPS fix, which is the
 * position the driver test expects on the server. Each test saves a login before Home.start, and
 * only the driver's run is expected to ask for location.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An active driver's home screen sends the device's location to the server. */
@RunWith(RobolectricTestRunner.class)
public class DriverLocationTest {

    private StoreServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.175);
        here.setLongitude(106.8272);
        // The shadow hands this fix to last-known-location queries for GPS, so no real provider is
        // needed.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Saves both tokens; call it before Home.start.
     */
    private void login(String token, String bearer) {
        AppPreferences session = new AppPreferences(app);
        session.saveLogin(token);
        session.setBearerToken(bearer);
    }

    @Test
    public void driverAsksForTheLocationAndSendsIt() throws Exception {
        login("driver-token", "driver-bearer");
        AppViewActivity activity = Home.start();
        // The driver's home asks for fine location as it starts; requestedPermissions[0] is the
        // first one asked for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granted in the shadow app first, so checks made from the result callback find it
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests, so the test delivers the result itself
        // with the app's request code.
        activity.onRequestPermissionsResult(AppHelper.REQUEST_LOCATION_PERMISSION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.waitForNetwork();

        JSONObject driver = server.store.find("users", "username", "driver");
        // Stored as strings equal to the fix set in setUp.
        assertEquals("-6.175", driver.getString("driver_lat"));
        assertEquals("106.8272", driver.getString("driver_lng"));
    }

    @Test
    public void aBuyerSendsNoLocation() throws Exception {
        // Granted up front, so the login is the only difference from the driver test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login("buyer-token", "buyer-bearer");
        Home.start();
        // The key must be absent from the buyer's record.
        assertFalse(server.store.find("users", "username", "buyer").has("driver_lat"));
    }
}
