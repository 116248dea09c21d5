/*
 * Receives the result of a location lookup for AppViewActivity. A non-null fix goes to
 * updateDriverLocation, while a successful lookup that yields null shows the
 * permission_location_error toast instead.
 */
package com.caltano.olanojek.act.appview;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.caltano.olanojek.R;

class LocationSuccessListener implements OnSuccessListener<Location> {

    final AppViewActivity activity;

    LocationSuccessListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null)
            activity.updateDriverLocation(location);
        else Toast.makeText(activity, activity.getString(R.string.permission_location_error),
                Toast.LENGTH_LONG).show();
    }
}
