/*
 * Base class for the Robolectric tests. Before each test it starts AnimalActivity from a launcher
 * intent, keeps the controller for later lifecycle steps and idles the main looper. Its static
 * helpers advance the paused main looper, either now or by a span of fake time, and simulate a
 * tap, which the subclasses use to drive the screen.
 */
package com.valdelia.allanimalsounds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts AnimalActivity as the launcher would and lets its sounds load. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<AnimalActivity> controller;
    AnimalActivity activity;

    @Before
    public void launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Kept so that tests can drive pause, stop and destroy later, as PagerTest does.
        controller = Robolectric.buildActivity(AnimalActivity.class, launch).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void later(long millis) {
        // Advances the looper's fake clock and runs the callbacks due up to that time. Tests use
        // it for the end of a sound and for the volume bar's hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** A finger down and up on the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so the view sees a
        // click. Both events are at (1,1), inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The picture of the given pager page. */
    View picture(int position) {
        // The page's picture carries its Integer position as a tag. The result is null if no view
        // carries that tag.
        return activity.findViewById(R.id.pager).findViewWithTag(position);
    }
}
