// Stand-in for the ad SDK's ad listener: ads are not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
