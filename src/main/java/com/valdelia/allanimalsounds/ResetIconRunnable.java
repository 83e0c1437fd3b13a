/*
 * Runs after the play delay and shows the play icon again on the last started row, clearing that
 * sound's playing flag.
 */
package com.valdelia.allanimalsounds;

import android.widget.ImageView;

class ResetIconRunnable implements Runnable
{

	final AnimalActivity activity;

	ResetIconRunnable(AnimalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ImageView oldIcon = activity.playingView.findViewById(R.id.icon2);
		oldIcon.setImageResource(R.drawable.ic_action_play);
		activity.setSoundPlaying(activity.playingPosition, false);
	}
}
