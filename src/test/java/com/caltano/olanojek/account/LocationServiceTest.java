/*
 * Starts LocationService under Robolectric and checks which simulated GPS positions reach the
 * driver's record on the StoreServer. Each test starts the service with a plain intent, as a start
 * command would, and idles the main looper so its setup work runs. Positions then arrive through
 * moveTo, which waits for network calls before the test reads the record. tearDown destroys a
 * service still held in the field and then calls close(), so a test that destroys the service
 * itself must null the field first.
 */
package com.caltano.olanojek.account;

import static com.caltano.olanojek.account.Accounts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.service.LocationService;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Job: while the driver takes orders, LocationService sends each new position to the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Kept in a field so tearDown can destroy a service the test left running; null means there is
     * nothing left to destroy.
     */
    private ServiceController<LocationService> controller;

    @After
    public void tearDown() {
        // Null when the test already destroyed the service itself, as eachFixIsSentWhileRunning
        // does before its last move.
        if (controller != null) {
            controller.destroy();
        }
        close();
    }

    /** The device reports a new position, after the service's update interval has passed. */
    private static void moveTo(double lat, double lng) {
        // Eleven seconds of fake main-looper time pass before every position, so two moveTo calls
        // in a row are also at least that far apart.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both timestamps are read after the idle, so the position carries the advanced clock and
        // not the time before the wait.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager hands this position to the listeners registered with it on
        // the main looper.
        shadowOf(context().getSystemService(LocationManager.class)).simulateLocation(location);
        // The upload happens off the test thread, so the record is read only after the pending
        // network work is done.
        TestApp.waitForNetwork();
    }

    @Test
    public void eachFixIsSentWhileRunning() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        // The start position differs from every later one, so each assertion can tell a sent
        // position from the starting one.
        DriverPartnerSettingsTest.deviceAt(-6.2, 106.8);
        // as the dashboard's switch starts it
        controller = Robolectric.buildService(LocationService.class, new Intent(context(), LocationService.class))
                .create().startCommand(0, 1);
        // Runs the work that create and startCommand queued, so the service is listening before
        // the first position arrives.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        moveTo(-6.25, 106.85);
        JSONObject driver = user(server, "driver");
        // Example: after moving from -6.2, 106.8 to -6.25, 106.85, the record holds the new pair
        // as "-6.25" and "106.85".
        assertEquals("-6.25", driver.getString("driver_lat"));
        assertEquals("106.85", driver.getString("driver_lng"));

        moveTo(-6.3, 106.9);
        assertEquals("-6.3", user(server, "driver").getString("driver_lat"));

        // Nulling the field after destroying the service keeps tearDown from destroying it a
        // second time.
        controller.destroy();
        controller = null;
        moveTo(-7.0, 107.0);
        // The latitude stays at the last value sent while running, -6.3, although the device moved
        // to -7.0 after the service was destroyed.
        assertEquals("-6.3", user(server, "driver").getString("driver_lat"));
    }

    @Test
    public void loggedOutDriverSendsNothing() throws Exception {
        StoreServer server = TestApp.serverAs("driver");
        DriverPartnerSettingsTest.deviceAt(-6.2, 106.8);
        // The stored session is cleared before the service starts, so it runs with no logged-in
        // driver.
        new AppPreferences(context()).clearSession();
        controller = Robolectric.buildService(LocationService.class, new Intent(context(), LocationService.class))
                .create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        moveTo(-6.25, 106.85);
        // The record has no driver_lat key at all, so not even the starting position was sent.
        assertFalse(user(server, "driver").has("driver_lat"));
    }
}
