/*
 * Tests the volume control. Dragging the seek bar sets the music stream volume and switches the
 * icon between muted at 0 and on above 0. Tapping the icon shows the bar, which hides 2000 ms
 * later or on a second tap. While a drag is in progress the bar stays visible, and it hides 2000
 * ms after the drag ends.
 */
package com.valdelia.allanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;

public class VolumeTest extends AppTest {

    int volumeIcon() {
        return ListTest.resourceOf(((ImageView) activity.findViewById(R.id.volume_image)).getDrawable());
    }

    void drag(SeekBar bar, int progress) {
        // The start and stop tracking calls wrap the change as a finger drag would, and the tests
        // below show the hide timer depends on tracking.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void seekBarSetsVolumeAndMutedIcon() {
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_action_volume_muted, volumeIcon());

        drag(bar, 3);
        // Progress maps one to one onto the stream volume: 3 gives 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_action_volume_on, volumeIcon());
        drag(bar, 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_action_volume_muted, volumeIcon());
    }

    @Test
    public void volumeIconShowsAndHidesTheBar() {
        View bar = activity.findViewById(R.id.seekBar);
        View icon = activity.findViewById(R.id.volume_image);
        tap(icon);
        // The bar hides exactly 2000 ms after the tap: it is still visible at 1999 ms and
        // invisible at 2000 ms.
        later(1999);
        assertEquals(View.VISIBLE, bar.getVisibility());
        later(1);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        tap(icon);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A second tap while the bar is shown hides it at once.
        tap(icon);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void barStaysWhileDraggingAndHidesAfter() {
        SeekBar bar = activity.findViewById(R.id.seekBar);
        tap(activity.findViewById(R.id.volume_image));
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // After 5000 ms, well past the 2000 ms delay, the bar is still shown because tracking has
        // started.
        later(5000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        listener.onStopTrackingTouch(bar);
        // The 2000 ms delay counts from the end of the drag.
        later(2000);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }
}
