/*
 * Tests ordering a courier from its item screen: a map with a nearby driver, a pick-up from the
 * device's location, a drop-off found through the place search, a route, extra services, and the
 * order this creates on the stub server. setUp places the driver near the map's start and opens
 * the item from the home list. It then waits for the item screen to show its CheckoutFragment,
 * which the tests drive through courier. pickUpHere and then dropOffAt must run before a route
 * exists; without a route, checkout is refused, as noRouteNoOrder shows.
 */
package com.caltano.olanojek.cart;

import static com.caltano.olanojek.cart.Carts.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.account.DriverTabsTest;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.item.view.CheckoutFragment;

/** Job: order a courier on the map: pick-up and drop-off, route, extra service, price, order. */
@RunWith(RobolectricTestRunner.class)
public class CourierOrderTest {

    private StoreServer server;
    private ItemViewActivity item;
    /**
     * The fragment shown in item, taken only after setUp has waited for it. The tests read the
     * route's distance through its view.
     */
    private CheckoutFragment courier;

    @Before
    public void setUp() throws Exception {
        server = TestApp.serverAs("buyer");
        // a driver waiting near the map's start
        server.store.find("users", "username", "driver").put("driver_lat", -6.201).put("driver_lng", 106.817);
        // the courier's "Order" button in the home's item list opens its item screen
        AppViewActivity[] home = new AppViewActivity[1];
        // home is a one-element array so that productList can hand back the home activity it
        // opened; next then reads the intent that this home started.
        ListView list = productList(server, home, "item-courier-1");
        // The adapter row is built directly, and its buy button is clicked to start the item
        // screen.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.buy_button).performClick();
        item = open(ItemViewActivity.class, next(home[0], ItemViewActivity.class));
        // The item screen shows its checkout fragment only after loading, so the test waits for
        // it, then settles, before taking it.
        TestApp.waitFor(() -> shown(item) instanceof CheckoutFragment);
        settle();
        courier = shown(item);
    }

    @After
    public void tearDown() {
        close();
    }

    /** The pick-up from the device's position ("use my location"). */
    private void pickUpHere() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted in the shadow so that the location button can read
        // the last known position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1963);
        here.setLongitude(106.8296);
        // The GPS last known position gives the location button a fixed pick-up at -6.1963,
        // 106.8296.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(item, R.id.location_button);
    }

    /** The drop-off looked up by name in the search box, and its route drawn. */
    private void dropOffAt(String name, double lat, double lng) {
        // search sets up the geocoder's answer and runs the place search; the route follows from
        // the chosen drop-off.
        search(name, lat, lng);
        // the route is read off the main thread
        TestApp.waitFor(() -> text(courier.getView(), R.id.distance_text).endsWith("km"));
    }

    /**
     * Gives the place widget's geocoder a single answer, the named place at the given coordinates,
     * then types the name and presses search.
     */
    private void search(String name, double lat, double lng) {
        AutocompleteSupportFragment places = (AutocompleteSupportFragment)
                courier.getChildFragmentManager().findFragmentById(R.id.destination_places);
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setAddressLine(0, name + ", Jakarta");
        address.setLatitude(lat);
        address.setLongitude(lng);
        // The address line is the name plus ", Jakarta". This is why the stored
        // destination_address is expected to be "Monas, Jakarta".
        shadowOf(places.getGeocoder()).setFromLocation(Collections.singletonList(address));
        EditText search = places.getView().findViewById(R.id.places_autocomplete_search_input);
        search.setText(name);
        places.getView().findViewById(R.id.places_autocomplete_search_button).performClick();
        settle();
    }

    @Test
    public void courierOrderedWithAHelper() throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) courier.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        settle();
        boolean driverShown = false;
        // The driver marker is found by its title, the item_view_courrier_driver string, among all
        // of the map's markers.
        for (Marker marker : map[0].getMarkers()) {
            driverShown |= string(R.string.item_view_courrier_driver).equals(marker.getTitle());
        }
        assertTrue(driverShown);

        pickUpHere();
        dropOffAt("Monas", -6.1754, 106.8272);
        // Once pick-up and drop-off are both set, the message button shows and exactly one route
        // line is drawn.
        assertEquals(View.VISIBLE, item.findViewById(R.id.message_button).getVisibility());
        assertEquals(1, map[0].getPolylines().size());

        // one loading helper, 15,000
        RecyclerView services = item.findViewById(R.id.service_list);
        // A view holder for the services list is created and bound to position 1 by hand, so the
        // test can press that row's plus button without laying out the list.
        RecyclerView.ViewHolder helper = services.getAdapter().createViewHolder(services, 0);
        services.getAdapter().bindViewHolder(helper, 1);
        helper.itemView.findViewById(R.id.plus).performClick();
        // The total is read before checkout so it can be compared with the stored order's price.
        String total = text(item, R.id.total_price);

        click(item, R.id.button_checkout);
        Intent result = next(item, CheckoutAct.class);
        JSONObject order = server.store.find("orders", "unique_id", result.getStringExtra(AppHelper.EXTRA_ORDER_ID));
        assertEquals(2, order.getInt("category"));
        JSONObject route = order.getJSONArray("lines").getJSONObject(0);
        // The route distance is rounded up to whole kilometres: 3,200 m gives (3200 + 999) / 1000
        // = 4, while exactly 3,000 m gives 3.
        int km = (route.getInt("distance") + 999) / 1000;
        // The total is 2,500 per started kilometre plus the 15,000 helper; at 4 km that is 10,000
        // + 15,000 = 25,000.
        assertEquals(km * 2500 + 15000, order.getLong("total_price"));
        assertEquals("Rp " + number(order.getLong("total_price")), total);
        assertEquals("Monas, Jakarta", route.getString("destination_address"));
        // Two lines are stored: the route line read above and one more.
        assertEquals(2, order.getJSONArray("lines").length());
        assertTrue(item.isFinishing());
    }

    @Test
    public void theNewOrderOpensForTheBuyerAndTheDriverTakesIt() throws Exception {
        pickUpHere();
        dropOffAt("Monas", -6.1754, 106.8272);
        // the screen stops as the order goes out; the order's answer still opens it
        item.findViewById(R.id.button_checkout).performClick();
        // setMaxLifecycle to CREATED takes the fragment out of the started state right after the
        // click, before settle lets the server's answer in.
        item.getSupportFragmentManager().beginTransaction().setMaxLifecycle(courier, androidx.lifecycle.Lifecycle.State.CREATED).commitNow();
        settle();
        // The buyer's detail screen is opened with the order id that CheckoutAct was started with.
        Intent detail = new Intent(context(), OrderDetailActivity.class)
                .putExtra(AppHelper.EXTRA_ORDER_ID, next(item, CheckoutAct.class).getStringExtra(AppHelper.EXTRA_ORDER_ID));

        OrderDetailActivity buyer = open(OrderDetailActivity.class, detail);
        assertEquals("Monas, Jakarta", text(buyer, R.id.courrier_destination));
        assertTrue(text(buyer, R.id.courrier_distance_text).endsWith(" km"));
        assertEquals("Demo Store", text(buyer, R.id.supplier_name));

        // the driver finds it, placed now, on the home's Waiting tab, opens its Detail and takes it
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // The minute is taken before the driver's list loads. The card may show this minute or the
        // next if the clock turns meanwhile, and the later check allows both.
        String placed = minute.format(new Date());
        TestApp.logIn("driver");
        AppViewActivity home = open(AppViewActivity.class,
                context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
        DriverTabsTest.showDriverTabs(home);
        DriverTabsTest.tab(home, 1);
        GridView waiting = home.findViewById(R.id.order_list);
        // The card is matched by order number, so other orders can sit on the Waiting tab; if
        // several match, the last one is kept.
        String orderNo = server.store.find("orders", "unique_id", detail.getStringExtra(AppHelper.EXTRA_ORDER_ID)).getString("order_no");
        View card = null;
        for (int i = 0; i < waiting.getAdapter().getCount(); i++) {
            View candidate = waiting.getAdapter().getView(i, null, waiting);
            if (orderNo.equals(((TextView) candidate.findViewById(R.id.title_text)).getText().toString())) {
                card = candidate;
            }
        }
        String shown = ((TextView) card.findViewById(R.id.date_text)).getText().toString();
        // The shown text is passed as the assertion message, so a failure prints what the card
        // showed.
        assertTrue(shown, shown.equals(placed) || shown.equals(minute.format(new Date())));
        card.findViewById(R.id.detail_text).performClick();
        OrderDetailActivity driver = open(OrderDetailActivity.class, next(home, OrderDetailActivity.class));
        // The buyer and the driver see the same pick-up text.
        assertEquals(text(buyer, R.id.courrier_origin), text(driver, R.id.courrier_origin));
        click(driver, R.id.button_confirm_driver);
        // Taking the order stores the driver's id on it, and the driver's screen then shows the
        // buyer's name and phone.
        assertEquals("u-driver", server.store.find("orders", "unique_id", detail.getStringExtra(AppHelper.EXTRA_ORDER_ID))
                .getString("driver_assigned"));
        assertEquals("Bella Buyer", text(driver, R.id.courrier_name_text));
        assertEquals("081200000001", text(driver, R.id.courrier_phone_text));
    }

    @Test
    public void noRouteNoOrder() {
        pickUpHere();
        // With a pick-up but no drop-off, checkout shows the no-route toast and starts nothing.
        click(item, R.id.button_checkout);
        assertEquals(string(R.string.item_view_courrier_no_route), toast());
        assertNull(shadowOf(item).getNextStartedActivity());
        // a new drop-off the server finds no route to: the earlier route prices nothing
        dropOffAt("Monas", -6.1754, 106.8272);
        // From here on, the direction endpoint answers with an empty routes list.
        server.on(java.net.URI.create(AppHelper.ITEM_VIEW_DIRECTION_URL).getPath(), call -> com.caltano.olanojek.stub.Call.ok("")
                .put("result", new JSONObject().put("direction", "{\"routes\": []}")));
        search("Thousand Islands", -5.6, 106.55);
        // Waits for the distance text to clear, which shows the empty answer has been read before
        // checkout is pressed again.
        TestApp.waitFor(() -> text(courier.getView(), R.id.distance_text).isEmpty());
        click(item, R.id.button_checkout);
        settle();
        assertNull(shadowOf(item).getNextStartedActivity());
    }
}
