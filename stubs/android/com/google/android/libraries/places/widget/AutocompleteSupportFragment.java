// Stand-in for the Places SDK's AutocompleteSupportFragment (the Places service is not here): a
// search field and button; when the user confirms the typed text (keyboard action or the button),
// it is looked up with Android's Geocoder, and the first address found (in the set country, places
// inside the location bias first) goes to the listener as a Place with the asked-for fields; when
// nothing is found the listener's onError gets a Status.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {
    private static final int MAX_RESULTS = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<Place.Field> placeFields = Collections.emptyList();
    private PlaceSelectionListener listener;
    private LocationBias locationBias;
    private String country;
    private EditText searchInput;
    private Geocoder geocoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        geocoder = new Geocoder(context, Locale.getDefault());
        // The SDK widget's bar also has a clear button (places_autocomplete_clear_button) and a
        // hint; this stub builds only the search button and the input.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xffffffff);

        ImageButton searchButton = new ImageButton(context);
        searchButton.setId(R.id.places_autocomplete_search_button);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        searchButton.setBackgroundColor(0x00000000);
        bar.addView(searchButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // In the SDK widget, a tap on this field opens a separate autocomplete screen that lists
        // predictions. Here the user types into the field itself, and no list is shown.
        searchInput = new EditText(context);
        searchInput.setId(R.id.places_autocomplete_search_input);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // an Enter key comes down and up: one search for the pair
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(v.getText().toString());
                }
                return true;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchInput.getText().toString());
            }
        });
        return bar;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields = new ArrayList<>(fields);
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public AutocompleteSupportFragment setLocationBias(LocationBias bias) {
        locationBias = bias;
        return this;
    }

    /** Two-letter ISO country code the found places must lie in, or null for anywhere. */
    public AutocompleteSupportFragment setCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * The Geocoder this stand-in looks places up with (not in the real API; a test feeds it
     * addresses through Robolectric's ShadowGeocoder).
     */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    private void search(final String query) {
        if (query.trim().isEmpty() || geocoder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    postResult(query, addresses, null);
                }

                @Override
                public void onError(String errorMessage) {
                    postResult(query, null, errorMessage);
                }
            });
        } else {
            try {
                postResult(query, geocoder.getFromLocationName(query, MAX_RESULTS), null);
            } catch (IOException e) {
                postResult(query, null, e.getMessage());
            }
        }
    }

    private void postResult(final String query, final List<Address> addresses, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(query, addresses, errorMessage);
            }
        });
    }

    private void deliver(String query, List<Address> addresses, String errorMessage) {
        if (listener == null) {
            return;
        }
        if (addresses == null) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, errorMessage));
            return;
        }
        Address best = null;
        for (Address address : addresses) {
            // An address with no country code is kept even when a country is set, whereas the
            // Places service limits its results to that country.
            if (country != null && address.getCountryCode() != null && !country.equalsIgnoreCase(address.getCountryCode())) {
                continue;
            }
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            if (best == null) {
                best = address;
            }
            if (locationBias != null && locationBias.contains(new LatLng(address.getLatitude(), address.getLongitude()))) {
                best = address;
                break;
            }
        }
        if (best == null) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for \"" + query + "\""));
            return;
        }
        String name = best.getFeatureName() != null ? best.getFeatureName() : query;
        Place.Builder place = Place.builder();
        if (placeFields.contains(Place.Field.NAME)) {
            place.setName(name);
        }
        if (placeFields.contains(Place.Field.LAT_LNG)) {
            place.setLatLng(new LatLng(best.getLatitude(), best.getLongitude()));
        }
        if (placeFields.contains(Place.Field.ADDRESS)) {
            place.setAddress(best.getMaxAddressLineIndex() >= 0 ? best.getAddressLine(0) : null);
        }
        searchInput.setText(name);
        listener.onPlaceSelected(place.build());
    }
}
