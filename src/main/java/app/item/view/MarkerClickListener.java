package app.item.view;

// CheckoutFragment
class MarkerClickListener implements com.google.android.gms.maps.c.e {
    final CheckoutFragment host;

    MarkerClickListener(CheckoutFragment host) {
        this.host = host;
    }

    /**
     * Calls b() on the tapped marker and always returns true.
     */
    @Override
    public boolean a(com.google.android.gms.maps.model.e marker) {
        marker.b();
        return true;
    }
}
