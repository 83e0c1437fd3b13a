/*
 * Starts or stops the sound for the touched pager image when the finger lifts, using the position
 * stored in the view's tag.
 */
package com.valdelia.allanimalsounds;

import android.view.MotionEvent;
import android.view.View;

class PlayTouchListener implements View.OnTouchListener {
    final AnimalPagerAdapter adapter;

    PlayTouchListener(AnimalPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (Integer)v.getTag();
            adapter.togglePlayback(index);
        }
        // Returning false leaves the event unconsumed, so the long-click listener still fires.
        return false;
    }
}
