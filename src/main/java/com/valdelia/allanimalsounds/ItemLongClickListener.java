/*
 * Opens the sound chooser on a long press of an animal row. For the blank last row it returns
 * false, so the press is not consumed.
 */
package com.valdelia.allanimalsounds;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AnimalActivity activity;
	
	ItemLongClickListener(AnimalActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		boolean value = true;
		if (position == activity.sounds.size())
		{
			value = false;
		}
		else
		{
			activity.showSoundChooser(position);
			value = true;
		}
		
		return value;
	}

}
