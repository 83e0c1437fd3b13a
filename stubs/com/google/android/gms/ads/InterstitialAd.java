// Stand-in for the ad SDK's interstitial ad: ads are not rebuilt here. A request makes it loaded;
// showing it shows nothing, reports the close at once and leaves it unloaded until the next request.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the ID, while the SDK's InterstitialAd keeps it and refuses to load without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
