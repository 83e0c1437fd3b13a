// Stand-in for the ad SDK's ad request builder: ads are not rebuilt here.
package com.google.android.gms.ads;

public class f {
    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
