// Stand-in for the Mobile Ads SDK's InterstitialAd (no ad service is here): as with the real SDK,
// the SDK's sample interstitial ad unit always fills (onAdLoaded, isLoaded() true) and every other
// unit gets onAdFailedToLoad(ERROR_CODE_NO_FILL), answered on the main looper. show() uses up a
// loaded ad (isLoaded() false again) and closes at once (onAdClosed) so the caller goes on; without
// a loaded ad it does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /** The SDK's sample interstitial ad unit, which always has an ad. */
    static final String SAMPLE_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = SAMPLE_AD_UNIT_ID.equals(adUnitId);
                if (adListener != null && loaded) {
                    adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
