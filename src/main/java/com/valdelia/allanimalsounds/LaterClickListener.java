/*
 * Handles "later" on the rate dialog: it stores answer 0, the same value getRateType returns when
 * nothing is saved, then closes the activity.
 */
package com.valdelia.allanimalsounds;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener
{
	final AnimalActivity activity;

	LaterClickListener(AnimalActivity activity) {
       this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		activity.saveRateType(0);
		activity.finish();
	}
}
