/*
 * Ad callback bound to an AppViewActivity; once the interstitial is dismissed, it loads the next
 * ad into the same interstitialAd object with a default request.
 */
package com.caltano.olanojek.act.appview;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AppViewAdListener extends AdListener {

    final AppViewActivity activity;

    AppViewAdListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    // requests a fresh interstitial ad
    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
