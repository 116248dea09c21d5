package com.caltano.olanojek.helper;

/**
 * WebView settings for web components: pages run their scripts, may ask for the location and
 * zoom, while file access and mixed http content on https pages stay off.
 */
class AppConfig {

    static boolean javaScriptEnabled = true;
    static boolean cacheEnabled = true;
    static boolean geolocationEnabled = true;
    static boolean overviewEnabled = true;
    static boolean mixedContentAllowed = false;
    static boolean zoomSupported = true;
    static boolean saveFormData = true;
    /**
     * When true the WebView keeps its own JavaScript setting and javaScriptEnabled is not applied.
     */
    static boolean javaScriptOverridden = false;
    static boolean fileAccessEnabled = false;
}
