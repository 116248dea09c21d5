package app.messageheader;

/**
 * Refreshes the picked address each time the map camera stops moving.
 */
class CameraIdleListener implements com.google.android.gms.maps.c_2.b_2 {
    final PlacePickerFragment owner;

    CameraIdleListener(PlacePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void Q() {
        this.owner.updateAddress();
    }
}
