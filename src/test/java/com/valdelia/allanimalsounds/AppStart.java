/*
 * Launches the app once under Robolectric for a person to look at, without asserting anything.
 * AsyncTask work runs inline and the main looper is drained, so the sounds are loaded before the
 * screen is read. Next it finds the current pager page through its tagged picture and prints the
 * action-bar title, the page's two texts and the number of loaded sounds. Then it draws the whole
 * window into a bitmap and saves it as a PNG.
 */
package com.valdelia.allanimalsounds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import media.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: does the host's part and no more. It registers the media store stand-in, launches
 * AnimalActivity as the launcher would, lets the sounds load, prints what the screen shows and writes it to target/screen.png.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Any AsyncTask the activity starts runs on the calling thread, so its work is done before
        // the looper is idled below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The device's media store, which RingtoneHelper writes to.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives create, start, post-create, resume and visible, as a real launch would.
        AnimalActivity activity = Robolectric.buildActivity(AnimalActivity.class, launch).setup().get();
        // Drains the main looper, so callbacks posted there run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.pager);
        // findViewWithTag finds the picture that carries the current position as its tag, and that
        // picture's parent holds the two text views.
        View page = (View) pager.findViewWithTag(pager.getCurrentItem()).getParent();
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("page: " + ((TextView) page.findViewById(R.id.text1)).getText()
                + " " + ((TextView) page.findViewById(R.id.text2)).getText());
        System.out.println("sounds loaded: " + activity.sounds.size());

        View root = activity.getWindow().getDecorView();
        // The decor view already has a size from the layout done during setup. NATIVE graphics
        // mode makes draw() paint real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file goes under the working directory's target folder. PNG
        // is lossless, so the quality value of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
