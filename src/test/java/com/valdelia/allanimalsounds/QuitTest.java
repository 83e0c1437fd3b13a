/*
 * Tests the quit flow behind the back key. Back shows a quit dialog, and No keeps the activity.
 * Yes finishes at once when PLAY_COUNT is 2 or when RATE_TYPE is 1. With PLAY_COUNT at 3 and
 * RATE_TYPE at 0 it opens the rate prompt instead. On that prompt, Yes opens the store link
 * (market scheme when the store app is installed, web page otherwise) and stops later prompts, No
 * stores 1 and Later leaves 0, and each of them finishes the activity.
 */
package com.valdelia.allanimalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuitTest extends AppTest {

    SharedPreferences score() {
        return activity.getSharedPreferences("SCORE", Context.MODE_PRIVATE);
    }

    AlertDialog pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static AlertDialog press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        // If the button opened no new dialog, this returns the same dialog. That is how the tests
        // tell a direct quit from the rate prompt.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The rate prompt that Yes on the quit dialog shows once the app was started 3 times. */
    AlertDialog ratePrompt() {
        // commit writes synchronously, so the count is stored before the quit dialog reads it.
        score().edit().putInt("PLAY_COUNT", 3).commit();
        AlertDialog prompt = press(pressBack(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.app_quit_title), shadowOf(prompt).getTitle().toString());
        return prompt;
    }

    @Test
    public void backAsksAndNoStays() {
        AlertDialog quit = pressBack();
        assertEquals("Quit?", shadowOf(quit).getTitle().toString());
        press(quit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void yesQuitsAtTheLaunchLimitOrOnceAnswered() {
        score().edit().putInt("PLAY_COUNT", 2).commit();
        AlertDialog quit = pressBack();
        // With the count at 2, Yes opens no new dialog, so the latest dialog is still the quit
        // dialog, and the activity finishes.
        assertEquals(quit, press(quit, AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        // A fresh activity in the same test; the preferences written above are still there.
        launch();
        // RATE_TYPE 1, the value stored by No on the prompt, skips the prompt even at a count of
        // 5.
        score().edit().putInt("PLAY_COUNT", 5).putInt("RATE_TYPE", 1).commit();
        quit = pressBack();
        assertEquals(quit, press(quit, AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateYesOpensWebStorePageAndIsNotAskedAgain() {
        press(ratePrompt(), AlertDialog.BUTTON_POSITIVE);
        // Takes the first Intent the activity started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, store.getDataString());
        assertTrue(activity.isFinishing());

        // After relaunch, the answer stored by Yes sends the next quit straight to finishing.
        launch();
        AlertDialog quit = pressBack();
        assertEquals(quit, press(quit, AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateYesUsesMarketWhenStoreAppIsInstalled() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The store app's package is installed before relaunching, so the new activity is built
        // with it present and uses the market scheme.
        shadowOf(activity.getPackageManager()).installPackage(store);
        launch();
        press(ratePrompt(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.packageName,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateNoAndLaterStoreTheirAnswerAndQuit() {
        press(ratePrompt(), AlertDialog.BUTTON_NEGATIVE);
        // -1 as the default shows that the key was actually written and not just absent.
        assertEquals(1, score().getInt("RATE_TYPE", -1));
        assertTrue(activity.isFinishing());

        launch();
        // Reset to 0 because the No above stored 1, which would skip the prompt.
        score().edit().putInt("RATE_TYPE", 0).commit();
        // Later leaves RATE_TYPE at 0, the state in which the prompt is shown.
        press(ratePrompt(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, score().getInt("RATE_TYPE", -1));
        assertTrue(activity.isFinishing());
    }
}
