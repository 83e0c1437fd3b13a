/*
 * Tests the pager screen that AnimalActivity opens on. After launch every sound has its own
 * nonzero ID, and the first page shows the first name, a position counter and a custom typeface.
 * The list is hidden, the menu is enabled, the launch is counted and the banner got a request.
 * Taps on pictures play, stop and switch sounds, and a sound counts as stopped once its length has
 * passed. Destroying the activity releases the shared sound pool.
 */
package com.valdelia.allanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class PagerTest extends AppTest {

    @Test
    public void startLoadsSoundsAndShowsFirstPage() {
        Set<Integer> ids = new HashSet<>();
        // Each element is cast to AnimalSound. The set of IDs must reach 27, one for each animal,
        // so no two sounds share an ID.
        for (Object sound : activity.sounds) {
            assertNotEquals(0, ((AnimalSound) sound).soundId);
            ids.add(((AnimalSound) sound).soundId);
        }
        assertEquals(27, ids.size());
        // An AnimalSound built outside the load from the cow name also gets a nonzero ID. new
        // String gives an equal string that is a different object, so the lookup cannot rely on
        // identity.
        assertNotEquals(0, new AnimalSound(new String(activity.getString(R.string.cow)), activity).soundId);
        assertEquals("Cow", activity.animalNames[0]);
        // Index 27 is the empty name of the blank list row, after the 27 sounds at 0 to 26.
        assertEquals("", activity.animalNames[27]);

        View page = (View) picture(0).getParent();
        TextView title = page.findViewById(R.id.text1);
        assertEquals("Cow", title.getText().toString());
        // The counter is the position plus one over the sound count, so page 0 of 27 reads 1/27.
        assertEquals("1/27", ((TextView) page.findViewById(R.id.text2)).getText().toString());
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
        assertTrue(activity.menuEnabled);
        // One launch is recorded in the SCORE preferences; QuitTest bases the rate prompt on this
        // count.
        assertEquals(1, activity.getSharedPreferences("SCORE", Context.MODE_PRIVATE).getInt("PLAY_COUNT", 0));
        // The stub AdView keeps the last request it was given, so a non-null request means loadAd
        // was called.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
    }

    @Test
    public void tapPlaysStopsAndSwitchesPictures() {
        ShadowSoundPool pool = shadowOf(AnimalActivity.soundPool);
        tap(picture(0));
        assertTrue(pool.wasResourcePlayed(R.raw.cow));
        assertTrue(activity.isSoundPlaying(0));

        tap(picture(0));
        assertFalse(activity.isSoundPlaying(0));

        pool.clearPlayed();
        tap(picture(0));
        assertTrue(pool.wasResourcePlayed(R.raw.cow));
        tap(picture(1));
        // Tapping another picture stops the one that is playing.
        assertFalse(activity.isSoundPlaying(0));
        assertTrue(activity.isSoundPlaying(1));
        assertTrue(pool.wasResourcePlayed(R.raw.bee));

        // The bee sound still plays at 6400 ms of fake time and has stopped 100 ms later, so the
        // activity's end timer for it fires between the two.
        later(6400);
        assertTrue(activity.isSoundPlaying(1));
        later(100);
        assertFalse(activity.isSoundPlaying(1));
    }

    @Test
    public void leavingReleasesTheSoundPool() {
        // A full lifecycle teardown, after which the static soundPool must be released.
        controller.pause().stop().destroy();
        // PlayerBase marks a released player with state 0 (PLAYER_STATE_RELEASED).
        assertEquals(0, (int) ReflectionHelpers.getField(AnimalActivity.soundPool, "mState"));
    }
}
