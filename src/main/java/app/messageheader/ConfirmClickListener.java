/*
 * Sends back the fragment's address and currentLocation coordinates through returnResult;
 * updateAddress is the only code that sets them, so a camera-idle must have happened first.
 */
package app.messageheader;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PlacePickerFragment owner;

    ConfirmClickListener(PlacePickerFragment o) {
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        this.owner.returnResult(this.owner.address, this.owner.currentLocation.getLatitude(), this.owner.currentLocation.getLongitude());
    }
}
