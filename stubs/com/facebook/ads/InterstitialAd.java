// Stand-in for Audience Network's InterstitialAd (the ad service is not rebuilt): an ad is ready as soon as it
// is loaded, and show() displays nothing and reports the ad displayed and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Ready at once and never calls onAdLoaded, unlike the SDK, which loads asynchronously.
        loaded = placementId != null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The callbacks come after show() returns, on the main thread, as the SDK's do. */
    public boolean show() {
        if (!loaded || adListener == null) {
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        });
        return true;
    }

    /** What the SDK reports when the user clicks the shown ad: a test plays the user with it. */
    public void click() {
        adListener.onAdClicked(this);
    }
}
