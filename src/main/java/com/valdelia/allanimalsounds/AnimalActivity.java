/*
 * Runs the main sound-board screen. loadSounds fills the static single-stream SoundPool and the
 * sounds list, togglePlayback plays or stops a sound when its list row is tapped, and the action
 * bar switches between a list layout and a pager layout. The small listener and runnable classes
 * call back into this activity's package-visible fields and methods, and they share its Handler,
 * the state of the row now playing, and the volume widgets. onCreate must call setContentView
 * before any findViewById. loadSounds must create soundPool before createSounds runs, because each
 * AnimalSound loads its clip into that pool.
 */
package com.valdelia.allanimalsounds;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class AnimalActivity extends android.support.v7.app.AppCompatActivity
{

	/**
	 * Created once in initAds; the first load and every reload after the ad is closed go through
	 * loadAdRequest.
	 */
	private InterstitialAd interstitialAd;
	final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * Filled by loadSounds with one name per sound plus a trailing empty string, so it is always
	 * one entry longer than sounds.
	 */
	String[] animalNames;
	int spareCount = 2;
	/**
	 * Set by detectStoreUrl; both choices end in "id=" so a package id can be appended.
	 */
	String storeUrlPrefix;
	/**
	 * Reassigned to the private "SCORE" preferences by each method that reads or writes it, so it
	 * never has to be set up front.
	 */
	SharedPreferences prefs;
	String packageName = "com.example.allanimalsounds";
	/**
	 * Stays null until onCreateOptionsMenu runs, which is why showListView and showPagerView check
	 * it before changing the icon.
	 */
	Menu optionsMenu;

	AnimalSound cowSound, beeSound, sheepSound, catSound, bearSound, dogSound,
			wolfSound, donkeySound, duckSound, eagleSound, elephantSound,
			frogSound, goatSound, whaleSound, horseSound, lionSound,
			monkeySound, owlSound, parrotSound, penguinSound, roosterSound,
			canarySound, snakeSound, tigerSound, turkeySound, hawkSound,
			dolphinSound;

	ListView animalList;

	/**
	 * Static so the AnimalSound constructor can load clips into it; it is created in loadSounds
	 * and released in onDestroy.
	 */
	public static SoundPool soundPool;
	/**
	 * Holds AnimalSound objects; an index here is the same row position that the click listeners
	 * pass in.
	 */
	ArrayList sounds = new ArrayList();
	int currentSoundId;
	/**
	 * Stream handle returned by soundPool.play. Only the latest one is kept, and soundPool.stop
	 * needs it.
	 */
	int currentStreamId;
	/**
	 * Row view started last, compared by reference in togglePlayback; null until the first tap.
	 */
	View playingView = null;
	/**
	 * Delay before resetIconTask flips the icon back to play. It does not follow the clip's real
	 * length, and the stream is not stopped then.
	 */
	int playDurationMs = 6500;
	boolean paused = false;
	/**
	 * Index in sounds of playingView's row; -1 before anything has played.
	 */
	int playingPosition = -1;
	Context context = this;
	// 0 is list view, 1 is pager view
	int listMode = 1;
	AnimalActivity activity = this;
	

	/**
	 * Connects the seek bar to the music stream volume and wires the listeners for the bar and the
	 * volume icon. Any exception, such as a missing view, is printed and leaves the later fields
	 * unset.
	 */
	private void setupVolumeControl()
	{
		try
		{
			volumeSeekBar = findViewById(R.id.seekBar);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The bar's maximum equals the stream's maximum, so progress maps one to one onto
			// volume steps: with a maximum of 15 and a current volume of 7, the thumb starts at 7
			// of 15.
			volumeSeekBar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekBar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeIcon = findViewById(R.id.volume_image);

			// Starts with the muted icon when the volume is already 0, so VolumeSeekListener later
			// knows to swap it back.
			if (volumeSeekBar.getProgress() == 0)
			{
				volumeIcon.setImageResource(R.drawable.ic_action_volume_muted);
				volumeMuted = true;
			}
			volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
			volumeIcon.setOnTouchListener(new VolumeImageTouchListener(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Picks the store link form. The market scheme is used when the store app package is
	 * installed; otherwise the web page prefix is used.
	 */
	private void detectStoreUrl()
	{
		try
		{
			// getPackageInfo throws when the package is absent, and that exception is what selects
			// the catch branch.
			@SuppressWarnings("unused")
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.android.vending", 0);
			storeUrlPrefix = "market://details?id=";
		}
		catch (Exception e)
		{
			storeUrlPrefix = "https://play.google.com/store/apps/details?id=";
		}
	}

	public void setSoundPlaying(int position, boolean playing)
	{
		AnimalSound sound = (AnimalSound) sounds.get(position);
		sound.playing = playing;
	}

	/**
	 * Has two cases: a tap on a different row stops the old stream and starts the new one; a tap
	 * on the same row flips it between playing and stopped, using that sound's playing flag.
	 */
	public void togglePlayback(View view, int position, long id)
	{
		// Cancels any pending icon reset first, so a timer from an earlier play cannot flip the
		// icon of the sound starting now.
		handler.removeCallbacks(resetIconTask);
		
		// if previously playing sound, stop that and start the new one
		if (playingView != view)
		{
			// Null only before the first tap, when there is no old row to reset.
			if (playingView != null)
			{
				ImageView oldIcon = playingView.findViewById(R.id.icon2);
				oldIcon.setImageResource(R.drawable.ic_action_play);
				setSoundPlaying(playingPosition, false);
				soundPool.stop(currentStreamId);
			}

			ImageView icon = view.findViewById(R.id.icon2);
			icon.setImageResource(R.drawable.ic_action_pause);
			setSoundPlaying(position, true);
			
			currentSoundId = getSoundId(position);
			// Only the icon and the flag are reset when this timer fires. 6500 ms after the tap
			// the row shows play again, even if a longer clip is still sounding.
			handler.postDelayed(resetIconTask, playDurationMs);
			
			// Equal left and right volume of 1, priority 0, loop 0 (play once) and rate 1 (normal
			// speed).
			currentStreamId = soundPool.play(currentSoundId, 1, 1, 0, 0, 1);
			playingView = view;
			playingPosition = position;
		}
		else
		{
			ImageView icon = view.findViewById(R.id.icon2);
			
			// Same row as last time: the sound's playing flag decides whether to stop it or start
			// it again.
			if (isSoundPlaying(position) == true)
			{
				icon.setImageResource(R.drawable.ic_action_play);
				setSoundPlaying(position, false);
				// The timer was already removed at the top, and none is posted again, so the icon
				// stays on play.
				soundPool.stop(currentStreamId);
			}
			else
			{
				icon.setImageResource(R.drawable.ic_action_pause);
				setSoundPlaying(position, true);
				currentSoundId = getSoundId(position);
				handler.postDelayed(resetIconTask, playDurationMs);
				currentStreamId = soundPool.play(currentSoundId, 1, 1, 0, 0, 1);
			}
		}
	}

	/**
	 * Returns the id from SoundPool.load; it is 0 if the AnimalSound's name matched none of the
	 * resource names.
	 */
	public int getSoundId(int position)
	{
		AnimalSound sound = (AnimalSound) sounds.get(position);
		return sound.soundId;
	}

	public boolean isSoundPlaying(int position)
	{
		AnimalSound sound = (AnimalSound) sounds.get(position);

		return sound.playing;
	}

	/**
	 * Long-press handler. It asks what to set this animal's sound as, using a lowercased name in
	 * the title; the choice is handled by RingtoneChoiceListener, which gets an empty toast to
	 * show.
	 */
	public void showSoundChooser(int position)
	{
		final String animal = animalNames[position].toLowerCase();
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

		// dialog offering what to set the sound as
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.set) + " " + animal + " " + getResources().getString(R.string.sound) + " " + getResources().getString(R.string.as));
		builder.setItems(R.array.array, new RingtoneChoiceListener(this, animal, toast));
		AlertDialog myDialog = builder.create();
		myDialog.show();
	}

	// save the answer given to the rate dialog
	public void saveRateType(int rateType)
	{
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("RATE_TYPE", rateType);
		// commit writes before returning, so the answer is stored before the finish() call that
		// DontRateClickListener and LaterClickListener make right after.
		editor.commit();
	}
	
	public void initAds()
	{
		// initialize interstitial ad
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adUnitId);
		// The listener is attached before the first load, so every close of the ad triggers
		// loadAdRequest and a new ad is fetched.
		interstitialAd.setAdListener(new AdReloadListener(this));
		
		loadAdRequest();
	}
	
	public void loadAdRequest()
	{
		AdRequest adInterstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adInterstitialRequest);
	}
	
	/**
	 * Does nothing when no ad has finished loading; the call is not queued.
	 */
	public void showInterstitial()
	{
		if (interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}

	public void loadSounds()
	{
		// A pool with at most one stream, so only one animal sound can play at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		createSounds();
		
		// With 27 sounds this makes 28 names, indexes 0 to 26 for animals and 27 for the blank
		// last row that both item listeners ignore.
		animalNames = new String[sounds.size()+1];

		for (int i = 0; i < sounds.size(); i++)
		{
			animalNames[i] = ((AnimalSound) sounds.get(i)).name;
		}
		animalNames[sounds.size()] = "";
	}

	/**
	 * The construction order does not matter. The sounds.add order below sets each animal's row
	 * position.
	 */
	public void createSounds()
	{
		bearSound = new AnimalSound(
				getResources().getString(R.string.bear), this);
		beeSound = new AnimalSound(
				getResources().getString(R.string.bee), this);
		canarySound = new AnimalSound(
				getResources().getString(R.string.canary), this);
		catSound = new AnimalSound(
				getResources().getString(R.string.cat), this);
		cowSound = new AnimalSound(
				getResources().getString(R.string.cow), this);
		dogSound = new AnimalSound(
				getResources().getString(R.string.dog), this);
		dolphinSound = new AnimalSound(
				getResources().getString(R.string.dolphin), this);
		donkeySound = new AnimalSound(getResources().getString(R.string.donkey), this);
		duckSound = new AnimalSound(
				getResources().getString(R.string.duck), this);
		eagleSound = new AnimalSound(
				getResources().getString(R.string.eagle), this);
		elephantSound = new AnimalSound(getResources().getString(R.string.elephant), this);
		frogSound = new AnimalSound(
				getResources().getString(R.string.frog), this);
		goatSound = new AnimalSound(getResources().getString(R.string.goat), this);
		hawkSound = new AnimalSound(getResources().getString(R.string.hawk), this);
		horseSound = new AnimalSound(getResources().getString(R.string.horse), this);
		lionSound = new AnimalSound(getResources().getString(R.string.lion), this);
		monkeySound = new AnimalSound(getResources().getString(R.string.monkey), this);
		owlSound = new AnimalSound(getResources().getString(R.string.owl), this);
		parrotSound = new AnimalSound(getResources().getString(R.string.parrot), this);
		penguinSound = new AnimalSound(getResources().getString(R.string.penguin), this);
		roosterSound = new AnimalSound(getResources().getString(R.string.rooster), this);
		sheepSound = new AnimalSound(getResources().getString(R.string.sheep), this);
		snakeSound = new AnimalSound(getResources().getString(R.string.snake), this);
		tigerSound = new AnimalSound(getResources().getString(R.string.tiger), this);
		turkeySound = new AnimalSound(getResources().getString(R.string.turkey), this);
		whaleSound = new AnimalSound(getResources().getString(R.string.whale), this);
		wolfSound = new AnimalSound(getResources().getString(R.string.wolf), this);

	
		// This order must stay aligned with animalIconIds: index 0 is cow in both, and index 26 is
		// dolphin in both.
		sounds.add(cowSound);
		sounds.add(beeSound);
		sounds.add(sheepSound);
		sounds.add(catSound);
		sounds.add(bearSound);
		sounds.add(dogSound);
		sounds.add(wolfSound);
		sounds.add(donkeySound);
		sounds.add(duckSound);
		sounds.add(eagleSound);
		sounds.add(elephantSound);
		sounds.add(frogSound);
		sounds.add(goatSound);
		sounds.add(whaleSound);
		sounds.add(horseSound);
		sounds.add(lionSound);
		sounds.add(monkeySound);
		sounds.add(owlSound);
		sounds.add(parrotSound);
		sounds.add(penguinSound);
		sounds.add(roosterSound);
		sounds.add(canarySound);
		sounds.add(snakeSound);
		sounds.add(tigerSound);
		sounds.add(turkeySound);
		sounds.add(hawkSound);
		sounds.add(dolphinSound);
	}

	/**
	 * Shows the list and hides the pager and both volume controls, then shows the camera icon on
	 * the toggle item as the way back to the pager.
	 */
	public void showListView()
	{
		animalList.setVisibility(View.VISIBLE);
		findViewById(R.id.progressBar).setVisibility(View.GONE);
		findViewById(R.id.adView).setVisibility(View.VISIBLE);
		findViewById(R.id.pager).setVisibility(View.GONE);
		findViewById(R.id.volume_image).setVisibility(View.GONE);
		findViewById(R.id.seekBar).setVisibility(View.GONE);
		
		if (optionsMenu != null)
		{
			MenuItem item = optionsMenu.findItem(R.id.action_type);
			item.setIcon(R.drawable.ic_action_camera);
		}
	}
	
	/**
	 * Back never closes the activity directly; it goes through the quit confirmation.
	 */
	@Override
	public void onBackPressed()
	{
		showQuitDialog();
	}

	final int defaultMode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    // Runs on every onCreate, so each time the activity is created the stored count goes up by
	    // one.
	    incrementPlayCount();
		
		detectStoreUrl();
		
		// Hardware volume keys then adjust the music stream, the same stream the SoundPool and the
		// seek bar use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.mainlayout);
		
		//request banner ad
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Sets up the interstitial separately from the banner loaded above.
		initAds();
		
		// load animal sounds
		new AnimalLoadTask(this).execute(null, null, null);

		// Must come after setContentView, because it looks up the seek bar and the volume icon.
		setupVolumeControl();

		ringtoneHelper = new RingtoneHelper(this);

		animalList = findViewById(R.id.list);
		animalList.setLongClickable(true);

		// set the listener
		animalList.setOnItemLongClickListener(new ItemLongClickListener(this));
		animalList.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Created during construction, so it posts to the thread that built the activity.
	 * hideVolumeTask and resetIconTask both run through it.
	 */
	Handler handler = new Handler();
	/**
	 * The seek bar hides itself this long after it is shown or after a drag ends.
	 */
	int volumeHideDelayMs = 2000;

	SeekBar volumeSeekBar = null;
	/**
	 * 27 drawables in the same order as sounds, so one position picks both an icon and a sound.
	 */
	int[] animalIconIds =
		{
			R.drawable.cow,
			R.drawable.bee,
			R.drawable.sheep,
			R.drawable.cat,
			R.drawable.bear,
			R.drawable.dog,
			R.drawable.wolf,
			R.drawable.donkey,
			R.drawable.duck,
			R.drawable.eagle,
			R.drawable.elephant,
			R.drawable.frog,
			R.drawable.goat,
			R.drawable.whale,
			R.drawable.horse,
			R.drawable.lion,
			R.drawable.monkey,
			R.drawable.owl,
			R.drawable.parrot,
			R.drawable.penguin,
			R.drawable.rooster,
			R.drawable.canary,
			R.drawable.snake,
			R.drawable.tiger,
			R.drawable.turkey,
			R.drawable.hawk,
			R.drawable.dolphin
		};

	AudioManager audioManager = null;
	/**
	 * Tracks whether the muted icon is showing, so VolumeSeekListener only swaps the icon when the
	 * volume leaves or reaches 0.
	 */
	boolean volumeMuted = false;

	ImageView volumeIcon = null;

	/**
	 * One shared instance, so removeCallbacks can cancel exactly the hide that postDelayed queued.
	 */
	final Runnable hideVolumeTask = new HideVolumeRunnable(this);

	RingtoneHelper ringtoneHelper;
	
	
	/**
	 * Keeps the menu so the view switchers can change the toggle item's icon later.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.action_bar, menu);
		
		optionsMenu = menu;
		
		return super.onCreateOptionsMenu(menu);
	}
	
	boolean menuEnabled = false;
	
	/**
	 * While menuEnabled is false, every item is ignored and false is returned. Once it is enabled,
	 * the toggle flips listMode (0 shows the pager and sets it to 1; 1 shows the list and sets it
	 * to 0), and then each toggle tries to show an interstitial.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean value = false;
		
		if (menuEnabled == true)
		{
			switch (item.getItemId())
			{
				case R.id.action_type:
				{
					if (listMode == 0)
					{
						showPagerView();
						listMode = 1;
					}
					else
					{
						showListView();
						listMode = 0;
					}
					
					showInterstitial();
					break;
				}
			}
			// Reached for every item once the menu is enabled, not only the toggle item.
			value = super.onOptionsItemSelected(item);
		}
		
		return value;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Frees the loaded clips; the static pool is not usable after this point.
		soundPool.release();
	}
	
	/**
	 * One shared instance so togglePlayback can cancel a pending reset with removeCallbacks.
	 */
	final Runnable resetIconTask = new ResetIconRunnable(this);
	
	/**
	 * The counterpart of showListView. Here the volume icon is shown, and the seek bar is made
	 * invisible but keeps its layout space until the icon is tapped.
	 */
	public void showPagerView()
	{
		animalList.setVisibility(View.GONE);
		findViewById(R.id.progressBar).setVisibility(View.GONE);
		findViewById(R.id.adView).setVisibility(View.VISIBLE);
		findViewById(R.id.pager).setVisibility(View.VISIBLE);
		findViewById(R.id.volume_image).setVisibility(View.VISIBLE);
		findViewById(R.id.seekBar).setVisibility(View.INVISIBLE);
		
		if (optionsMenu != null)
		{
			MenuItem item = optionsMenu.findItem(R.id.action_type);
			item.setIcon(R.drawable.ic_action_list);
		}
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[],
	                                       int[] grantResults)
	{
		switch (requestCode)
		{
			// 1 is the request code passed by requestStoragePermission.
			case 1:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
				    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					storagePermitted = true;
				}
				else
				{
					storagePermitted = false;
					
					// show message when no rationale should be shown
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// A denial with no rationale to show means the system will not ask again, so
					// the user is told through the save_alert toast.
					if (!showRationale)
					{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_alert), Toast.LENGTH_LONG).show();
					}
				}
				return;
			}
		}
	}
	
	public boolean storagePermitted = false;
	
	// show confirmation dialog
	public void showQuitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A null negative listener means "no" just closes the dialog.
		builder.setTitle(R.string.quit_title)
				.setPositiveButton(R.string.yes, new ExitDialogListener(this))
				.setNegativeButton(R.string.no, null);
		AlertDialog myDialog = builder.create();

		myDialog.show();
	}
	
	
	// prompt the user to rate the app
	public void showRateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// DontRateClickListener stores 1 and LaterClickListener stores 0 before finishing;
		// RateClickListener handles "yes".
		builder.setTitle(R.string.app_quit_title)
				.setNegativeButton(R.string.no, new DontRateClickListener(this))
				.setPositiveButton(R.string.yes, new RateClickListener(this))
				.setNeutralButton(R.string.later, new LaterClickListener(this));
		AlertDialog myDialog = builder.create();

		myDialog.show();
	}

	// return the saved rate dialog answer, 0 if none was saved
	public int getRateType()
	{
		// 0 is returned both when nothing is saved and after "later", so those two cases read the
		// same.
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("RATE_TYPE", 0);
	}
	
	public int getPlayCount()
	{
		prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
		return prefs.getInt("PLAY_COUNT", 0);
	}
	
	public void incrementPlayCount()
	{
	    prefs = getSharedPreferences("SCORE", MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    // Reads the current value and writes it plus one: on the first launch, 0 becomes 1.
	    editor.putInt("PLAY_COUNT", getPlayCount() + 1);
	    editor.commit();
	}
	
	/**
	 * When the permission is not yet granted, storagePermitted stays false until
	 * onRequestPermissionsResult reports the user's answer; when it is already granted, the flag
	 * is set right away.
	 */
	public void requestStoragePermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// Permission is not granted
			ActivityCompat.requestPermissions(this, new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		} else
		{
			storagePermitted = true;
		}
	}

}
