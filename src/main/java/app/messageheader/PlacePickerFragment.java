/*
 * Lets the user pick a location on a map or through a places autocomplete box, then hands it back
 * to the host activity as a result. onCreateView inflates the layout, gathers the views and calls
 * setUpPlaces, which wires the listeners and asks for the map asynchronously. onMapReady sets the
 * first camera position and registers CameraIdleListener. After each camera stop, updateAddress
 * reverse-geocodes the camera target into address and currentLocation, which the confirm button
 * returns. A chosen autocomplete place is returned at once instead. The package-private fields are
 * state shared with the listener classes, which read and write them directly.
 */
package app.messageheader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.Arrays;

public class PlacePickerFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Built in onCreateView before setUpPlaces runs, because setUpPlaces and
     * InitialLocationListener use these views.
     */
    PlacePickerViews views;
    private View rootView;
    /**
     * Stays null if no activity is attached when setUpPlaces runs; onMapReady and
     * LocateClickListener call it without a null check.
     */
    FusedLocationProviderClient locationClient;

    GoogleMap map;
    /**
     * A non-null value means a starting point has already been chosen, and onMapReady then leaves
     * the camera where it is.
     */
    LatLng selectedLatLng;
    private LatLng cameraTarget;

    /**
     * Written only by updateAddress and read by ConfirmClickListener when the user confirms.
     */
    String address;
    Location currentLocation;

    /**
     * Initialize the places picker
     */
    private void setUpPlaces() {
        // The Places SDK is set up once per process; later fragment instances skip this step.
        if(!Places.isInitialized()) {
            Places.initialize(getActivity().getApplicationContext(), getString(R.string.map_key));
        }

        if(getActivity() != null) {
            locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }

        // Map setup continues asynchronously in onMapReady once the map is ready.
        views.mapFragment.getMapAsync(this);

        // Set my location button click listener
        views.myLocationButton.setOnClickListener(new LocateClickListener(this));

        // Limits autocomplete suggestions to the given country code.
        views.placesFragment.setCountry("ID");
        // Only the name and coordinates are requested, which is exactly what PlaceSelectedListener
        // reads.
        views.placesFragment.setPlaceFields(Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG));

        views.placesFragment.setOnPlaceSelectedListener(new PlaceSelectedListener(this));

        // Set confirm button
        views.locationMarkerText.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Initialize the map fragment
     * @param googleMap as the map object used in the apps
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so that updateAddress and the location listeners can move the camera and read it.
        map = googleMap;

        // Check if location has been set and use current user location
        if(selectedLatLng == null) {
            // Without either location permission, the code asks for both and at once shows the
            // fixed fallback point at the default zoom, without waiting for the user's answer.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.LOCATION_REQUEST_MAP);
                selectedLatLng = new LatLng(-6.178403817595555, 106.83267849999993);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, getResources().getInteger(R.integer.list_courrier_default_zoom_map)));
            } else {
                // Reached only with a granted permission, which the my-location layer requires
                // before it can be turned on.
                map.setMyLocationEnabled(true);

                // The result arrives later in InitialLocationListener, which picks the starting
                // point and moves the camera.
                locationClient.getLastLocation().addOnSuccessListener(getActivity(), new InitialLocationListener(this));
            }
        }

        // Registered on every map-ready call, even when a starting point already existed, so
        // address tracking always works.
        map.setOnCameraIdleListener(new CameraIdleListener(this));
    }

    /**
     * Return the location picked by the user back to the activity
     * @param placeName as the address callback name
     * @param lat as the location latitude
     * @param lng as the location longitude
     */
    public void returnResult(String placeName, double lat, double lng) {
        // Does nothing if the fragment is detached; otherwise it sets RESULT_OK with address,
        // latitude and longitude extras and finishes the activity.
        if(getActivity() != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(AppHelper.EXTRA_ADDRESS, placeName);
            returnIntent.putExtra(AppHelper.EXTRA_LATITUDE, lat);
            returnIntent.putExtra(AppHelper.EXTRA_LONGITUDE, lng);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
    }

    public void updateAddress() {
        // Needs onMapReady to have stored map; CameraIdleListener only calls this after the map
        // exists.
        cameraTarget = map.getCameraPosition().target;

        try {
            currentLocation = new Location("");
            currentLocation.setLatitude(cameraTarget.latitude);
            currentLocation.setLongitude(cameraTarget.longitude);

            // If this lookup throws, currentLocation already holds the new target but address
            // keeps its earlier value, since the catch below only prints the stack trace.
            address = AppHelper.getAddressFromLocation(getActivity(), currentLocation.getLatitude(), currentLocation.getLongitude());

            views.searchInput.setText(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            // A view can have only one parent, so a view kept from an earlier creation is detached
            // from its old container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_place_picker, container, false);
        } catch (InflateException e) {
            /* map is already there, just return view as it is */
        }
        // Views are gathered before setUpPlaces, which uses them to attach listeners.
        views = new PlacePickerViews(rootView, this);
        rootView.setTag(views);
        setUpPlaces();
        return rootView;
    }

    /**
     * A class to hold all the required views for easier referencing
     */
    public static class PlacePickerViews {
        public final SupportMapFragment mapFragment;
        public final Button locationMarkerText;
        public final LinearLayout locationMarker;
        public final AutocompleteSupportFragment placesFragment;
        public final EditText searchInput;
        public final ImageButton searchButton;
        public final ImageButton myLocationButton;

        /**
         * Collects the map and autocomplete child fragments and the fragment's widgets, so later
         * code can use them without looking them up again.
         */
        public PlacePickerViews(View root, Fragment fragment) {
            // The map and autocomplete widgets are child fragments, so they are found through the
            // child fragment manager, not the root view.
            this.mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
            this.locationMarkerText = root.findViewById(R.id.locationMarkertext);
            this.locationMarker = root.findViewById(R.id.locationMarker);
            this.placesFragment = (AutocompleteSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.places);
            // The search box and button live inside the autocomplete fragment's own view, so that
            // view must already exist when this constructor runs.
            this.searchInput = (EditText) this.placesFragment.getView().findViewById(R.id.places_autocomplete_search_input);
            this.searchButton = (ImageButton) this.placesFragment.getView().findViewById(R.id.places_autocomplete_search_button);
            this.myLocationButton = root.findViewById(R.id.places_button);
        }
    }
}
