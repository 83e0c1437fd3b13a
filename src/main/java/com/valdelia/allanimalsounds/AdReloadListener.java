package com.valdelia.allanimalsounds;

import com.google.android.gms.ads.a_2;

// loads a new interstitial ad request when called back
class AdReloadListener extends a_2 {
	
	final AnimalActivity activity;

	AdReloadListener(AnimalActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each call starts a fresh load through loadAdRequest.
	 */
	@Override
	public void a()
	{
		activity.loadAdRequest();
	}
}
