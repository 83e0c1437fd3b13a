// Stand-in for the ad SDK's interstitial ad: ads are not rebuilt here. A request makes it loaded;
// showing it shows nothing, reports the close at once and leaves it unloaded until the next request.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    a_2 listener;
    boolean loaded;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener told of the close. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(d_2 request) {
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
