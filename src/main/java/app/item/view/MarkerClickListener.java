package app.item.view;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

// CheckoutFragment
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final CheckoutFragment host;

    MarkerClickListener(CheckoutFragment host) {
        this.host = host;
    }

    /**
     * Calls showInfoWindow() on the tapped marker and always returns true.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }
}
