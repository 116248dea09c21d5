/*
 * Robolectric tests of a courier order with an assigned driver, seen from the buyer's side of the
 * detail screen. The map helper waits for the Google Map inside the detail fragment. The tests
 * then read its markers and route polyline, the driver panel texts, and the intents the contact
 * buttons start. For live tracking, the location permission is granted through the shadow
 * application. The test waits until the activity is tracking and GPS updates are requested, then
 * simulates a location. It checks that the location reaches the server and that the driver and
 * customer markers are drawn.
 */
package com.caltano.olanojek.order;

import static com.caltano.olanojek.order.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** A courier order with a driver, seen by the buyer: route, driver panel, live tracking, contact. */
@RunWith(RobolectricTestRunner.class)
public class CourierOrderTest {

    /**
     * The detail fragment in R.id.container holds the map fragment as a child. getMapAsync
     * delivers the map in a callback, so the map is stored in a one-element array, which the
     * lambda can assign to. waitFor then polls until the map is set.
     */
    private static GoogleMap map(OrderDetailActivity activity) {
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SupportMapFragment mapFragment = (SupportMapFragment) detail.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        TestApp.waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void buyerSeesRouteAndDriver() {
        TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-courier"));
        GoogleMap map = map(activity);
        // The route is drawn after the map is ready, so the test waits for exactly one polyline.
        TestApp.waitFor(() -> map.getPolylines().size() == 1);

        List<Marker> markers = map.getMarkers();
        // Markers are added origin first and destination second, and the assertions depend on that
        // order.
        assertEquals(string(R.string.item_view_courrier_origin), markers.get(0).getTitle());
        assertEquals(-6.2, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(string(R.string.item_view_courrier_destination), markers.get(1).getTitle());
        // the route decoded from the order's directions, end to end
        List<com.google.android.gms.maps.model.LatLng> route = map.getPolylines().get(0).getPoints();
        // The last point of the route is checked, so the whole route must have been decoded
        // through to its end.
        assertEquals(106.8272, route.get(route.size() - 1).longitude, 1e-5);
        assertEquals("Dina Driver", text(activity, R.id.driver_name));
        assertEquals("B 1234 CD", text(activity, R.id.driver_license_plate));
        assertEquals("Jl. Sudirman 1", text(activity, R.id.courrier_origin));
        assertTrue(shown(activity, R.id.order_emergency_number));
    }

    @Test
    public void buyerFollowsTheDriverLive() throws Exception {
        StoreServer server = TestApp.serverAs("buyer");
        Application app = (Application) context();
        // Permission is granted before the screen opens, so tracking can start without a request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-courier"));
        GoogleMap map = map(activity);
        TestApp.waitFor(() -> activity.tracking);
        // GPS updates must be registered before a location is simulated, or the location would not
        // reach the activity.
        TestApp.waitFor(() -> shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1801);
        here.setLongitude(106.8251);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The simulated fix is sent to the server, which then stores it as customer_lat.
        TestApp.waitForNetwork();

        JSONObject order = order(server, "ord-courier");
        assertEquals(-6.1801, order.getDouble("customer_lat"), 1e-6);
        Marker driver = null;
        Marker customer = null;
        // Markers are matched by title, because tracking adds them after the route markers.
        for (Marker marker : map.getMarkers()) {
            if (string(R.string.item_view_courrier_driver).equals(marker.getTitle())) {
                driver = marker;
            } else if (string(R.string.item_view_courrier_customer).equals(marker.getTitle())) {
                customer = marker;
            }
        }
        assertNotNull(driver);
        // courier type 1 is a car
        assertEquals(R.drawable.ic_car_circle, driver.getIcon().getResourceId());
        // The driver marker sits at the driver's position from the order data, -6.199.
        assertEquals(-6.199, driver.getPosition().latitude, 1e-6);
        // The customer marker shows the person icon at the simulated location.
        assertEquals(R.drawable.ic_person, customer.getIcon().getResourceId());
        assertEquals(106.8251, customer.getPosition().longitude, 1e-6);
    }

    @Test
    public void trackingAsksForTheLocationFirst() {
        TestApp.serverAs("buyer");
        Application app = (Application) context();
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-courier"));
        map(activity);
        // Without a granted permission the screen asks for it, and no GPS request exists until the
        // answer arrives.
        TestApp.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the first requested permission is granted here. That, together with the granted
        // fine location, is enough for GPS updates to start.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void buyerChatsWithAndCallsTheDriver() {
        TestApp.serverAs("buyer");
        OrderDetailActivity activity = open(OrderDetailActivity.class, detailIntent("ord-courier"));
        // Both contact buttons must lie inside the screen, not only exist.
        assertTrue(TestApp.withinScreen(activity.findViewById(R.id.driver_message))
                && TestApp.withinScreen(activity.findViewById(R.id.driver_phone)));

        click(activity, R.id.driver_message);
        Intent chat = next(activity);
        assertEquals(MessageConversationActivity.class.getName(), chat.getComponent().getClassName());
        // A driver chat has message type 2 and mode 0, and targets the driver's uid. The shop chat
        // in the waybill tests uses mode 1.
        assertEquals(2, chat.getIntExtra(AppHelper.EXTRA_MESSAGE_TYPE, -1));
        assertEquals(0, chat.getIntExtra(AppHelper.EXTRA_MESSAGE_MODE, -1));
        assertEquals("u-driver", chat.getStringExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID));

        click(activity, R.id.driver_phone);
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button opens the dialer with the driver's number, without placing the call.
        assertEquals(Uri.parse("tel:081200000003"), dial.getData());
    }
}
