/*
 * Keeps the music stream volume equal to the seek bar's position and switches the volume icon
 * between muted and on. It cancels the pending auto-hide while a drag is in progress and posts a
 * new hide when the drag ends.
 */
package com.valdelia.allanimalsounds;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final AnimalActivity activity;

	VolumeSeekListener(AnimalActivity activity) {
       this.activity = activity;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Posts a new hide after the delay so the bar stays visible for the whole drag and then
		// disappears.
		activity.handler.postDelayed(activity.hideVolumeTask, activity.volumeHideDelayMs);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		activity.handler.removeCallbacks(activity.hideVolumeTask);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		// Shows the muted icon at 0. Above 0, the icon is swapped only when leaving the muted
		// state, so ordinary moves do not reset it.
		if (progress == 0)
		{
			activity.volumeIcon.setImageResource(R.drawable.ic_action_volume_muted);
			activity.volumeMuted = true;
		}
		else
		{
			if (activity.volumeMuted == true)
			{
				activity.volumeIcon.setImageResource(R.drawable.ic_action_volume_on);
				activity.volumeMuted = false;
			}
		}
	}
}
