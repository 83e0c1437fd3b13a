/*
 * Hides the volume seek bar when the Handler runs it after the hide delay.
 */
package com.valdelia.allanimalsounds;

import android.view.View;

class HideVolumeRunnable implements Runnable
{
	final AnimalActivity activity;

	HideVolumeRunnable(AnimalActivity activity) {
       this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.volumeSeekBar.setVisibility(View.INVISIBLE);
	}
}
