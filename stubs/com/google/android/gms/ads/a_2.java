// Stand-in for the ad SDK's ad listener: ads are not rebuilt here.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** Called when an ad is closed. */
    public void a() {
    }
}
