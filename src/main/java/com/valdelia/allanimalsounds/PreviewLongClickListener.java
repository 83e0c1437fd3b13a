/*
 * On a long press of a pager image, asks the activity to show the sound chooser for that position.
 */
package com.valdelia.allanimalsounds;

import android.view.View;

class PreviewLongClickListener implements View.OnLongClickListener {
    final AnimalPagerAdapter adapter;

    PreviewLongClickListener(AnimalPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        int index = (Integer)v.getTag();
        adapter.activity.showSoundChooser(index);
        // Consumes the long click.
        return true;
    }
}
