/*
 * Forwards each map camera-idle event to PlacePickerFragment.updateAddress, so the shown address
 * follows wherever the camera stops.
 */
package app.messageheader;

import com.google.android.gms.maps.GoogleMap;

class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    final PlacePickerFragment owner;

    CameraIdleListener(PlacePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraIdle() {
        this.owner.updateAddress();
    }
}
