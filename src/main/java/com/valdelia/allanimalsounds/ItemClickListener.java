/*
 * Sends a tap on an animal row to togglePlayback and ignores the blank last row, whose position
 * equals the number of sounds.
 */
package com.valdelia.allanimalsounds;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final AnimalActivity activity;

	ItemClickListener(AnimalActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (position == activity.sounds.size())
		{
			// do nothing
		}
		else
		{
			// play the sound
			activity.togglePlayback(view, position, id);
		}
	}
}
