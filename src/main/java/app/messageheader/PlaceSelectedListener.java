/*
 * Returns a place picked in the autocomplete box straight to the host activity through
 * returnResult, using the place's name and coordinates and skipping the map confirm step.
 */
package app.messageheader;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

class PlaceSelectedListener implements PlaceSelectionListener {
    final PlacePickerFragment owner;

    PlaceSelectedListener(PlacePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Status status) {

    }

    @Override
    public void onPlaceSelected(Place place) {
        // A place without coordinates is ignored, and the picker stays open.
        if (place.getLatLng() != null) {
            this.owner.returnResult(place.getName(), place.getLatLng().latitude, place.getLatLng().longitude);
        }
    }
}
