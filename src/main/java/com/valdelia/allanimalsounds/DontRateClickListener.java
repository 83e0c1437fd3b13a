/*
 * Handles "no" on the rate dialog: it stores answer 1 so getRateType returns 1, then closes the
 * activity.
 */
package com.valdelia.allanimalsounds;

import android.content.DialogInterface;

class DontRateClickListener implements DialogInterface.OnClickListener
{
	
	final AnimalActivity activity;

	DontRateClickListener(AnimalActivity activity) {
       this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		activity.saveRateType(1);
		activity.finish();
	}
}
