package com.valdelia.allanimalsounds;

import android.view.MotionEvent;
import android.view.View;

class VolumeImageTouchListener implements View.OnTouchListener
{
	final AnimalActivity activity;
	
	VolumeImageTouchListener(AnimalActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Acts only on finger lift. Returning true consumes the whole gesture.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (activity.volumeSeekBar.getVisibility() == View.INVISIBLE)
			{
				activity.volumeSeekBar.setVisibility(View.VISIBLE);
				// Auto-hide after volumeHideDelayMs unless a drag cancels it. An earlier pending
				// hide is dropped first, so the bar gets the full delay.
				activity.handler.removeCallbacks(activity.hideVolumeTask);
				activity.handler.postDelayed(activity.hideVolumeTask, activity.volumeHideDelayMs);
			}
			else
			{
				activity.volumeSeekBar.setVisibility(View.INVISIBLE);
			}
		}
		return true;
	}
}
