package app.item.view;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import app.model.CourierPrice;
import app.model.CourierService;
import app.model.Option;
import app.model.ShopItem;
import app.model.UserProfile;
import app.ui.list.CourierServiceAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Orders a courier or driver item on a map: the pick-up and drop-off are looked up (or taken from
 * the item when it fixes them, or from the device for the pick-up), the route and the payment types
 * come from the server, and the price follows the distance, the item's price steps and the extra
 * services taken, less an accepted voucher. Drivers near the pick-up are shown on the map. Hosted
 * by ItemViewActivity, which supplies the item.
 */
public class CheckoutFragment extends Fragment implements OnMapReadyCallback {

    static final String TAG = CheckoutFragment.class.getSimpleName();

    AppPreferences session;
    ShopItem item;
    Views views;
    GoogleMap map;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * Where the map starts and the drivers are looked for until a pick-up is set.
     */
    LatLng defaultLatLng = new LatLng(-6.2, 106.816666);
    Location originLocation;
    Location destinationLocation;
    String originAddress;
    String destinationAddress;
    /**
     * Route length in metres, from the last route drawn.
     */
    int distance;
    /**
     * The payment types the route reply offered, and their names for the spinner.
     */
    ArrayList<Option> services;
    String[] serviceNames;
    /**
     * The payment type picked in the spinner and its position.
     */
    Option selectedService;
    int selectedIndex;
    int markerMode;
    ArrayList<MarkerOptions> markerOptions;
    ArrayList<UserProfile> drivers;
    String voucherCode;
    int voucherValue;
    long total;
    private StringRequest request;

    public static class Views {
        public final TextView toolbarTitle;
        public final TextView title;
        public final TextView priceInfo;
        public final Button locationButton;
        /**
         * The pick-up and drop-off texts, the route length, the fare and the total: the seller
         * message quotes them in this order after the route link.
         */
        public final TextView soldCount;
        public final TextView seenCount;
        public final TextView ratingLayout;
        public final TextView sellerRatingLayout;
        public final TextView reviewList;
        public final RecyclerView serviceList;
        public final Spinner paymentTypeSpinner;
        public final EditText voucherCodeInput;
        public final Button applyButton;
        public final TextView voucherNoteText;
        public final Button messageButton;
        public final Button checkoutButton;
        public final SupportMapFragment mapFragment;
        public final AutocompleteSupportFragment originPlaces;
        public final AutocompleteSupportFragment destinationPlaces;

        public Views(View rootView, Fragment fragment) {
            Activity activity = fragment.getActivity();
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            title = rootView.findViewById(R.id.title);
            priceInfo = rootView.findViewById(R.id.price);
            locationButton = rootView.findViewById(R.id.location_button);
            soldCount = rootView.findViewById(R.id.origin_text);
            seenCount = rootView.findViewById(R.id.destination_text);
            ratingLayout = rootView.findViewById(R.id.distance_text);
            sellerRatingLayout = rootView.findViewById(R.id.fare_text);
            reviewList = rootView.findViewById(R.id.total_price);
            serviceList = rootView.findViewById(R.id.service_list);
            paymentTypeSpinner = rootView.findViewById(R.id.spinner_payment_type);
            voucherCodeInput = rootView.findViewById(R.id.discount);
            applyButton = rootView.findViewById(R.id.cart_discount_type_button);
            voucherNoteText = rootView.findViewById(R.id.discount_info);
            messageButton = rootView.findViewById(R.id.message_button);
            checkoutButton = rootView.findViewById(R.id.button_checkout);
            mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
            originPlaces = (AutocompleteSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.origin_places);
            destinationPlaces = (AutocompleteSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.destination_places);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_courier, container, false);
        views = new Views(rootView, this);
        rootView.setTag(views);
        session = new AppPreferences(getContext());
        if (getActivity() instanceof ItemViewActivity) {
            item = ((ItemViewActivity) getActivity()).getItem();
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        views.toolbarTitle.setText(item.title);
        views.title.setText(item.title);
        views.priceInfo.setText(String.format(Locale.getDefault(), getString(R.string.courrier_price_per_km),
                item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
        if (item.courierServices != null) {
            views.serviceList.setLayoutManager(new LinearLayoutManager(getContext()));
            views.serviceList.setAdapter(new CourierServiceAdapter(item, this));
        }

        List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
        views.originPlaces.setPlaceFields(fields).setOnPlaceSelectedListener(new CourierPlaceListener(this, true));
        views.destinationPlaces.setPlaceFields(fields).setOnPlaceSelectedListener(new CourierPlaceListener(this, false));
        // An item that fixes an end (a shop's own pick-up or drop-off) offers no choice for it.
        if (item.setOriginFlag) {
            setOrigin(new LatLng(item.originLat, item.originLng), item.originAddress);
            views.originPlaces.getView().setVisibility(View.GONE);
            views.locationButton.setVisibility(View.GONE);
        }
        if (item.setDestinationFlag) {
            setDestination(new LatLng(item.destinationLat, item.destinationLng), item.destinationAddress);
            views.destinationPlaces.getView().setVisibility(View.GONE);
        }

        views.locationButton.setOnClickListener(new LocationPermissionClick(this));
        views.ratingLayout.addTextChangedListener(new PriceTextWatcher(this));
        views.paymentTypeSpinner.setOnItemSelectedListener(new CourierPaymentSelectedListener(this));
        views.voucherCodeInput.addTextChangedListener(new CourierVoucherWatcher(this));
        views.applyButton.setOnClickListener(new RefreshClickListener(this));
        views.messageButton.setOnClickListener(new SellerCourierMessageClick(this));
        views.checkoutButton.setOnClickListener(new CourierOrderClickListener(this));
        AppHelper.setTextThemeColor(getContext(), views.applyButton);
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.checkoutButton);

        views.mapFragment.getMapAsync(this);
        recalculateCost();
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setOnMapLoadedCallback(new MapLoadedCallback(this));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 13));
        loadDrivers();
    }

    private void loadDrivers() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            request = new DriverRequest(this, Request.Method.POST, AppHelper.ITEM_VIEW_DRIVER_URL,
                    new DriverResponse(this), new DriverError(this));
            AppController.getInstance().addRequest(request, "view_driver");
        }
    }

    final void setOrigin(LatLng latLng, String address) {
        originLocation = toLocation(latLng);
        originAddress = address;
        defaultLatLng = latLng;
        views.soldCount.setText(address);
        drawEnds();
    }

    final void setDestination(LatLng latLng, String address) {
        destinationLocation = toLocation(latLng);
        destinationAddress = address;
        views.seenCount.setText(address);
        drawEnds();
    }

    private static Location toLocation(LatLng latLng) {
        Location location = new Location("place");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Puts the drivers and the chosen ends on the map, and asks for the route once both ends are
     * set.
     */
    final void drawEnds() {
        if (map != null) {
            map.clear();
            drawMarkers();
            if (originLocation != null) {
                map.addMarker(new MarkerOptions().position(new LatLng(originLocation.getLatitude(), originLocation.getLongitude()))
                        .title(getString(R.string.item_view_courrier_origin)));
            }
            if (destinationLocation != null) {
                map.addMarker(new MarkerOptions().position(new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()))
                        .title(getString(R.string.item_view_courrier_destination)));
            }
        }
        if (originLocation != null && destinationLocation != null) {
            drawRoute();
        }
    }

    final void drawMarkers() {
        if (map == null || markerOptions == null) {
            return;
        }
        for (int i = 0; i < markerOptions.size(); i++) {
            Marker marker = map.addMarker(markerOptions.get(i));
            if (markerMode == 1) {
                marker.setTag(drivers.get(i));
            }
        }
    }

    final void drawRoute() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            request = new DirectionRequest(this, Request.Method.POST, AppHelper.ITEM_VIEW_DIRECTION_URL,
                    new DirectionResponseListener(this), new DirectionErrorListener(this),
                    new LatLng(originLocation.getLatitude(), originLocation.getLongitude()),
                    new LatLng(destinationLocation.getLatitude(), destinationLocation.getLongitude()));
            AppController.getInstance().addRequest(request, "view_direction");
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fare: the route in whole kilometres (rounded up) times the per-km price, which is the item's
     * price until a price step's distance is passed; plus every extra service taken; less the
     * accepted voucher. Nothing is priced before a route is known.
     */
    final void recalculateCost() {
        long fare = 0;
        if (distance > 0) {
            int km = (distance + 999) / 1000;
            long perKm = item.price;
            if (item.courierPrices != null) {
                for (CourierPrice step : item.courierPrices) {
                    if (km > step.greaterThan) {
                        perKm = step.price;
                    }
                }
            }
            fare = km * perKm;
        }
        long extras = 0;
        if (item.courierServices != null) {
            for (CourierService service : item.courierServices) {
                extras += service.price * service.quantity;
            }
        }
        total = Math.max(0, fare + extras - voucherValue);
        views.sellerRatingLayout.setText(format(fare));
        views.reviewList.setText(format(total));
    }

    private String format(long amount) {
        return String.format(Locale.getDefault(), "%s %s", item.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(amount));
    }

    public void onCourierQuantityChanged() {
        recalculateCost();
    }

    final void applyVoucher() {
        recalculateCost();
    }

    final void checkDiscount() {
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        } else if (!session.isLoggedIn()) {
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else if (services == null) {
            Toast.makeText(getContext(), R.string.item_view_courrier_no_route, Toast.LENGTH_SHORT).show();
        } else {
            views.applyButton.setEnabled(false);
            request = new CheckoutRequest(this, Request.Method.POST, AppHelper.URL_CHECK_DISCOUNT,
                    new CheckDiscountResponseListener(this), new CheckDiscountErrorListener(this));
            AppController.getInstance().addRequest(request, "check_discount");
        }
    }

    /**
     * Checks in order and stops at the first failure: both ends and a route, connection, login.
     */
    final void submitOrder() {
        if (originLocation == null || destinationLocation == null || services == null) {
            Toast.makeText(getContext(), R.string.item_view_courrier_no_route, Toast.LENGTH_SHORT).show();
        } else if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        } else if (!session.isLoggedIn()) {
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            views.checkoutButton.setEnabled(false);
            request = new CourierOrderRequest(this, Request.Method.POST, AppHelper.ORDER_CHECKOUT_COURRIER_URL,
                    new CourierOrderResponseListener(this), new CourierOrderErrorListener(this));
            AppController.getInstance().addRequestWithRetry(request, "checkout_courrier");
        }
    }

    /**
     * Opened from a cart's courier choice (EXTRA_MODE 1), the screen answers that choice.
     */
    final boolean isCourierPick() {
        return getActivity() instanceof ItemViewActivity && ((ItemViewActivity) getActivity()).getMode() == 1;
    }

    @Override
    public void onStop() {
        if (request != null) {
            if (request instanceof CheckoutRequest && !request.hasHadResponseDelivered()) {
                views.applyButton.setEnabled(true);
            }
            // a placed order's answer still opens its result after a stop; onDestroy cancels it
            if (!(request instanceof CourierOrderRequest)) {
                request.cancel();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads the route reply (a directions document: routes[0].legs[0].distance and
     * routes[0].overview_polyline.points) off the main thread, then draws the line and shows the
     * length, which prices the trip.
     */
    class DirectionParserTask extends AsyncTask<String, Void, JSONObject> {

        private List<LatLng> points;

        @Override
        protected JSONObject doInBackground(String... directions) {
            try {
                JSONObject route = new JSONObject(directions[0]).getJSONArray("routes").getJSONObject(0);
                points = decodePolyline(route.getJSONObject("overview_polyline").getString("points"));
                return route.getJSONArray("legs").getJSONObject(0).getJSONObject("distance");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (views == null) {
                return;
            }
            // no route for these ends: the earlier route's length no longer prices the trip
            if (result == null) {
                distance = 0;
                views.ratingLayout.setText(null);
                return;
            }
            if (map != null) {
                map.addPolyline(new PolylineOptions().addAll(points).width(8).color(Color.BLUE));
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                for (LatLng point : points) {
                    bounds.include(point);
                }
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 48));
            }
            distance = result.optInt("value");
            views.ratingLayout.setText(result.optString("text"));
        }
    }

    /**
     * The encoded polyline format of directions documents: each coordinate is a delta from the one
     * before, in 1e-5 degrees, written as 5-bit chunks offset by 63.
     */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    /**
     * A driver's name and vehicle in the marker's window; the window opens a chat with the driver.
     */
    class DriverInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            if (!(marker.getTag() instanceof UserProfile)) {
                return null;
            }
            UserProfile driver = (UserProfile) marker.getTag();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.window_driver_info, null);
            ((TextView) view.findViewById(R.id.name)).setText(driver.name);
            ((TextView) view.findViewById(R.id.detail)).setText(String.format(Locale.getDefault(), "%s %s",
                    driver.driverModel, driver.driverLicensePlate));
            return view;
        }
    }
}
