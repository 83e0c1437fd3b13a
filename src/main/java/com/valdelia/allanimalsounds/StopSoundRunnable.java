package com.valdelia.allanimalsounds;

/**
 * Posted by the pager adapter before each play; it marks the current playingIndex as no longer
 * playing.
 */
class StopSoundRunnable implements Runnable {
    final AnimalPagerAdapter adapter;

    StopSoundRunnable(AnimalPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.activity.setSoundPlaying(adapter.playingIndex, false);
    }
}
