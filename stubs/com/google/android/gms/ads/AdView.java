// Stand-in for the ad SDK's banner view: ads are not rebuilt here. It shows nothing and keeps the
// last request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public d_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests a banner. */
    public void a(d_2 request) {
        this.request = request;
    }
}
