// Stand-in for Google Maps' BitmapDescriptor (the Maps SDK is not here): names a marker image,
// either a drawable resource or the default pin in a given hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /** Drawable resource id, or 0 for the default pin. */
    final int resourceId;
    /** Hue of the default pin, in degrees; unused when resourceId is set. */
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getHue() {
        return hue;
    }
}
