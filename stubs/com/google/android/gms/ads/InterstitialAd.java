// Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt): an ad is ready as soon as it
// is loaded, and show() displays nothing and reports the ad closed, as a user closing it at once would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Ready at once and never calls onAdLoaded, unlike the SDK, which loads asynchronously.
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The closed callback comes after show() returns, on the main thread, as the SDK's does. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(adListener::onAdClosed);
    }

    /** What the SDK reports when the user clicks the shown ad: a test plays the user with it. */
    public void click() {
        adListener.onAdClicked();
        adListener.onAdLeftApplication();
    }
}
