package app.item.view;

// CheckoutFragment
class MapLoadedCallback implements com.google.android.gms.maps.c.d {
    final CheckoutFragment host;

    MapLoadedCallback(CheckoutFragment host) {
        this.host = host;
    }

    /**
     * Draws the route only once both endpoints are set; otherwise nothing is drawn here.
     */
    @Override
    public void U() {
        if (host.originLocation != null && host.destinationLocation != null) {
            host.drawRoute();
        }
    }
}
