package app.item.view;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

/**
 * Takes a found place as the courier order's pick-up or drop-off.
 */
class CourierPlaceListener implements PlaceSelectionListener {
    final CheckoutFragment fragment;
    final boolean origin;

    CourierPlaceListener(CheckoutFragment fragment, boolean origin) {
        this.fragment = fragment;
        this.origin = origin;
    }

    @Override
    public void onPlaceSelected(Place place) {
        String address = place.getAddress() != null ? place.getAddress() : place.getName();
        if (origin) {
            fragment.setOrigin(place.getLatLng(), address);
        } else {
            fragment.setDestination(place.getLatLng(), address);
        }
    }

    @Override
    public void onError(Status status) {
        Log.e(CheckoutFragment.TAG, String.valueOf(status));
    }
}
