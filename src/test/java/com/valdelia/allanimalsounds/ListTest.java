/*
 * Tests the list view that the action-bar item swaps in for the pager. The item toggles the two
 * views and its own icon, shows an interstitial on a switch when one is loaded, and does nothing
 * while menuEnabled is false. The tests also check that rows play and stop sounds with a play or
 * pause icon, that a sound's end resets its row, that the blank last row does nothing, and that
 * the pager can play again after the list moved to another row. The helpers find rows by adapter
 * position and compare drawables by the resource IDs Robolectric records.
 */
package com.valdelia.allanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class ListTest extends AppTest {

    static int resourceOf(Drawable drawable) {
        // The shadow gives the resource a drawable was inflated from, so icons can be compared as
        // R.drawable IDs.
        return shadowOf(drawable).getCreatedFromResId();
    }

    void pressMenuItem() {
        activity.findViewById(R.id.action_type).performClick();
        idle();
    }

    ListView list() {
        return activity.findViewById(R.id.list);
    }

    View row(int position) {
        // A ListView holds children only for its visible rows, so the adapter position is shifted
        // by the first visible one.
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    int rowIcon(int position) {
        return resourceOf(((ImageView) row(position).findViewById(R.id.icon2)).getDrawable());
    }

    void tapRow(int position) {
        // Calls the item listener directly with the row view and the position, and passes the
        // position as the ID too.
        list().performItemClick(row(position), position, position);
        idle();
    }

    @Test
    public void menuSwitchesViewsAndShowsInterstitials() {
        // Reads the stub's package-private fields by reflection. The activity's own listener is
        // kept and then wrapped, so closes are counted but still handed on.
        Object interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        AdListener reload = ReflectionHelpers.getField(interstitial, "listener");
        int[] closes = {0};
        ReflectionHelpers.setField(interstitial, "listener", new AdListener() {
            @Override
            public void onAdClosed() {
                closes[0]++;
                reload.onAdClosed();
            }
        });
        MenuItem item = activity.optionsMenu.findItem(R.id.action_type);

        pressMenuItem();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(R.drawable.ic_action_camera, resourceOf(item.getIcon()));
        // The stub's show() reports the close at once, so one press to the list gives one close.
        assertEquals(1, closes[0]);
        // The ad is loaded again, so the activity's close listener asked for a new ad.
        assertTrue((Boolean) ReflectionHelpers.getField(interstitial, "loaded"));

        // Marked as unloaded, so the switch back must not show an ad and closes stays at 1.
        ReflectionHelpers.setField(interstitial, "loaded", false);
        pressMenuItem();
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals(R.drawable.ic_action_list, resourceOf(item.getIcon()));
        assertEquals(1, closes[0]);
    }

    @Test
    public void menuDoesNothingUntilLoaded() {
        // PagerTest shows this flag is true after start. With it cleared, the press changes
        // nothing.
        activity.menuEnabled = false;
        pressMenuItem();
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void listRowsPlayAndStop() {
        pressMenuItem();
        // There are 28 rows: the 27 sounds plus a blank last row with an empty name.
        assertEquals(28, list().getAdapter().getCount());
        assertEquals("Cow", ((TextView) row(0).findViewById(R.id.label)).getText().toString());
        assertEquals(R.drawable.cow_320,
                resourceOf(((ImageView) row(0).findViewById(R.id.icon1)).getDrawable()));
        assertEquals(R.drawable.ic_action_play, rowIcon(0));

        // soundPool is static on AnimalActivity, so this shadow sees the plays from both the list
        // and the pager.
        ShadowSoundPool pool = shadowOf(AnimalActivity.soundPool);
        tapRow(0);
        assertTrue(pool.wasResourcePlayed(R.raw.cow));
        assertEquals(R.drawable.ic_action_pause, rowIcon(0));
        tapRow(0);
        assertEquals(R.drawable.ic_action_play, rowIcon(0));
        assertFalse(activity.isSoundPlaying(0));

        // Starting row 1 while row 0 plays stops row 0 and resets its icon.
        tapRow(0);
        tapRow(1);
        assertTrue(pool.wasResourcePlayed(R.raw.bee));
        assertEquals(R.drawable.ic_action_play, rowIcon(0));
        assertEquals(R.drawable.ic_action_pause, rowIcon(1));
        assertFalse(activity.isSoundPlaying(0));
        // In PagerTest the bee sound ends between 6400 and 6500 ms of fake time, so by now its row
        // is back to the play icon without a tap.
        later(6500);
        assertEquals(R.drawable.ic_action_play, rowIcon(1));
        assertFalse(activity.isSoundPlaying(1));
    }

    @Test
    public void blankRowHasNoPlayIconAndDoesNothing() {
        pressMenuItem();
        // Scrolls so that row 27 has a child view; otherwise row(27) would find none.
        list().setSelection(27);
        idle();
        assertNull(((ImageView) row(27).findViewById(R.id.icon2)).getDrawable());
        tapRow(27);
        // -1 means that no position is playing.
        assertEquals(-1, activity.playingPosition);
    }

    @Test
    public void pagerPlaysAgainAfterListMovedToAnotherRow() {
        // Play then stop on the pager, then play row 0 and move to row 1 in the list, before
        // switching back.
        tap(picture(0));
        tap(picture(0));
        pressMenuItem();
        tapRow(0);
        tapRow(1);
        pressMenuItem();

        ShadowSoundPool pool = shadowOf(AnimalActivity.soundPool);
        // Cleared so that the assertion sees only the play from the pager tap.
        pool.clearPlayed();
        tap(picture(0));
        assertTrue(pool.wasResourcePlayed(R.raw.cow));
    }
}
