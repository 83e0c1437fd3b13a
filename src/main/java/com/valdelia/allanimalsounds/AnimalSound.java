/*
 * Pairs an animal's display name with a clip loaded into AnimalActivity's static SoundPool, plus a
 * flag the activity uses to track whether that sound is playing. The constructor finds the clip by
 * comparing the name with each animal's string resource, so a name must equal one of those
 * resource strings to get a sound. AnimalActivity.soundPool must already exist when an AnimalSound
 * is built, which is why loadSounds creates the pool before calling createSounds.
 */
package com.valdelia.allanimalsounds;

import android.content.Context;

public class AnimalSound
{
	/**
	 * The localized display name; loadSounds copies it into animalNames.
	 */
	public String name;
	/**
	 * Id returned by SoundPool.load; it stays 0 when the name matches no resource string.
	 */
	public int soundId;
	/**
	 * Set and read by the activity's togglePlayback, setSoundPlaying and the icon-reset runnable;
	 * this class never changes it.
	 */
	public boolean playing = false;
	
	/**
	 * The else-if chain stops at the first match, in alphabetical order of the animals. If two
	 * resource strings had the same text, the earlier animal's clip would be loaded.
	 */
	public AnimalSound(String name, Context context)
	{
		this.name = name;
		
		if (name.equals(context.getResources().getString(R.string.bear)))
		{
			// SoundPool.load returns an id at once while decoding goes on in the background; the
			// final 1 is the priority argument.
			soundId = AnimalActivity.soundPool.load(context, R.raw.bear, 1);
		}	
		else if (name.equals(context.getResources().getString(R.string.bee)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.bee, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.canary)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.canary, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.cat)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.cat, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.cow)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.cow, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.dog)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.dog, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.dolphin)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.dolphin, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.donkey)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.donkey, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.duck)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.duck, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.eagle)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.eagle, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.elephant)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.elephant, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.frog)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.frog, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.goat)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.goat, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.hawk)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.hawk, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.horse)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.horse, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.lion)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.lion, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.monkey)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.monkey, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.owl)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.owl, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.parrot)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.parrot, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.penguin)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.penguin, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.rooster)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.rooster, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.sheep)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.sheep, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.snake)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.snake, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.tiger)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.tiger, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.turkey)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.turkey, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.whale)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.whale, 1);
		}
		else if (name.equals(context.getResources().getString(R.string.wolf)))
		{
			soundId = AnimalActivity.soundPool.load(context, R.raw.wolf, 1);
		}
	}

}
