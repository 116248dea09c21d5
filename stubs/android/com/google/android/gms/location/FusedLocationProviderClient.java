// Stand-in for Play services' FusedLocationProviderClient (the fused location provider is not
// here): getLastLocation answers with Android's LocationManager's last known location (GPS, else
// network, else the fused provider), as a Task completed at once (null when none is known).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        try {
            result.setResult(LocationServices.FusedLocationApi.getLastLocation(context));
        } catch (SecurityException e) {
            // no location permission: the task fails, as the real client's does
            result.setException(e);
        }
        return result.getTask();
    }
}
