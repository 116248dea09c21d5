package com.caltano.olanojek.act.appview;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Lets the pages of web components use the location (their WebViews have geolocation enabled);
 * the answer is not remembered.
 */
class GeolocationChromeClient extends WebChromeClient {

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
