package com.valdelia.allanimalsounds;

import com.google.android.gms.ads.AdListener;

// loads a new interstitial ad request when the shown one is closed
class AdReloadListener extends AdListener {
	
	final AnimalActivity activity;

	AdReloadListener(AnimalActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each call starts a fresh load through loadAdRequest.
	 */
	@Override
	public void onAdClosed()
	{
		activity.loadAdRequest();
	}
}
