// Stand-in for the ad SDK's banner view: ads are not rebuilt here. It shows nothing and keeps the
// last request it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * A public field that the SDK's AdView lacks; PagerTest reads it.
     */
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
