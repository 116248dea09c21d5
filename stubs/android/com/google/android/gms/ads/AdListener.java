// Stand-in for the Mobile Ads SDK's AdListener (no ad service is here): the ad events an
// InterstitialAd reports; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
