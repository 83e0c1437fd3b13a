package com.valdelia.allanimalsounds;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page per image id. Tapping an image toggles its sound, and a long press opens the sound
 * chooser. Only one sound plays at a time.
 */
public class AnimalPagerAdapter extends PagerAdapter {
    Context context;
    AnimalActivity activity;
    String[] animalNames;
    int[] imageIds;
    Handler handler;
    final Runnable stopRunnable;
    int soundId;
    int streamId;
    int delayMillis;
    /**
     * Index of the last started sound, or -1 before anything has played.
     */
    int playingIndex;


    public AnimalPagerAdapter(AnimalActivity activity, Context context, int[] imageIds, String[] animalNames) {
        super();
        playingIndex = -1;
        handler = new Handler();
        // After each play, stopRunnable clears the playing flag 6500 ms later.
        delayMillis = 6500;
        this.stopRunnable = new StopSoundRunnable(this);

        this.imageIds = imageIds;
        this.context = context;
        this.animalNames = animalNames;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count comes from imageIds, so animalNames needs at least as many entries.
        return imageIds.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.grouplayout, null);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "HennyPenny.ttf");
        TextView titleView = view.findViewById(R.id.text1);
        titleView.setTypeface(typeface);
        titleView.setText(animalNames[position]);

        TextView paginationView = view.findViewById(R.id.text2);
        // One-based, so position 0 of 27 pages reads 1/27.
        paginationView.setText((position + 1) + "/" + imageIds.length);

        ImageView imageView = view.findViewById(R.id.image1);
        imageView.setBackgroundResource(imageIds[position]);
        // here we set tags on the views so that whenever we touch an image
        // we can get the sound that corresponds to it
        imageView.setTag(position);
        imageView.setLongClickable(true);
        imageView.setOnTouchListener(new PlayTouchListener(this));
        imageView.setOnLongClickListener(new PreviewLongClickListener(this));

        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved; pages are rebuilt from the arrays.
        return null;
    }

    /**
     * Stops the sound at index if it is still flagged as playing, otherwise starts it. Any pending
     * timeout is cancelled first so an old timer cannot clear the flag of a new play.
     */
    public void togglePlayback(int index) {
        // cancel anything that's waiting to stop a sound
        handler.removeCallbacks(stopRunnable);

        // if the requested index is the same as the one playing
        // right now, we can toggle its status
        if (playingIndex == index) {
            // if it is playing right now, we can stop it in any case
            if (activity.isSoundPlaying(playingIndex)) {
                activity.setSoundPlaying(index, false);
                AnimalActivity.soundPool.stop(streamId);
            }
            // otherwise start it again
            else {
                activity.setSoundPlaying(index, true);
                soundId = activity.getSoundId(index);
                // Posted before play; the removeCallbacks at the top cancels it if the user taps
                // again before it runs.
                handler.postDelayed(stopRunnable, delayMillis);
                streamId = AnimalActivity.soundPool.play(soundId, 1, 1, 0, 0, 1f);
            }
        }
        // here the requested index is different from the one that
        // is currently playing, so we start it and turn off the old one
        else {
            // -1 means nothing has played yet, so there is no stream to stop.
            if (playingIndex >= 0) {
                AnimalActivity.soundPool.stop(streamId);
                activity.setSoundPlaying(playingIndex, false);
            }
            playingIndex = index;
            activity.setSoundPlaying(index, true);
            soundId = activity.getSoundId(index);
            handler.postDelayed(stopRunnable, delayMillis);
            streamId = AnimalActivity.soundPool.play(soundId, 1, 1, 0, 0, 1f);
        }
    }
}
