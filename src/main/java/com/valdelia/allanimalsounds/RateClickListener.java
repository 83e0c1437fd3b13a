/*
 * Dialog button handler that acts on AnimalActivity: it builds the store link from the activity's
 * prefix and package name, records the answer and ends the activity.
 */
package com.valdelia.allanimalsounds;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page, stores rate type 2, which differs from the unset default 0, then finishes.
 */
class RateClickListener implements DialogInterface.OnClickListener
{
	final AnimalActivity activity;

	RateClickListener(AnimalActivity activity) {
       this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		// The prefix depends on whether the store app is installed (see QuitTest), so this Intent
		// opens either that app or the web page.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrlPrefix + activity.packageName)));
		// Saved before finishing, so the next launch can read the answer.
		activity.saveRateType(2);
		activity.finish();
	}
}
