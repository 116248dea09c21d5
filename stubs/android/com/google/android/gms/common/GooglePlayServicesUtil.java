// Stand-in for Play services' GooglePlayServicesUtil (play-services-base is not here): the stand-in
// Play services APIs do their work on the device itself, so they are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** A dialog telling of the error, or null for SUCCESS, which needs none. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (" + new ConnectionResult(errorCode) + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
