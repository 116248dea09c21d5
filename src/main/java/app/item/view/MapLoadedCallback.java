/*
 * Draws the host's route once the map has loaded, but only when both origin and destination
 * locations are set; otherwise it does nothing.
 */
package app.item.view;

import com.google.android.gms.maps.GoogleMap;

// CheckoutFragment
class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    final CheckoutFragment host;

    MapLoadedCallback(CheckoutFragment host) {
        this.host = host;
    }

    @Override
    public void onMapLoaded() {
        if (host.originLocation != null && host.destinationLocation != null) {
            host.drawRoute();
        }
    }
}
