/*
 * Tests setting an animal's sound as ringtone, notification or alarm. A long press on a picture or
 * a list row opens a chooser titled with the animal's name. A choice first asks for storage write
 * permission with request code 1. Only once that is granted does it copy the raw sound into
 * ringtoneHelper.storageDir, add a media store row, make that row the matching system default and
 * show a toast. MediaStoreStandIn is registered before each test so the inserted rows can be read
 * back. Refused write-settings access opens the settings screen for the app, and a denied storage
 * permission shows a toast only when no rationale is to be shown.
 */
package com.valdelia.allanimalsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import media.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RingtoneTest extends AppTest {
    MediaStoreStandIn media;

    @Before
    public void registerMediaStore() {
        // JUnit runs AppTest.launch first, so the activity already exists here; the provider only
        // has to be in place before a choice writes to it.
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    AlertDialog longPressPicture(int position) {
        // performLongClick calls the picture's long-click listener directly, with no touch timing.
        picture(position).performLongClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    void choose(AlertDialog chooser, int which) {
        // Clicks a chooser item by index: 0, 1 and 2 give ringtone, notification and alarm, as the
        // toasts below show.
        shadowOf(chooser).clickOnItem(which);
        idle();
    }

    void answerPermission(int result) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric grants nothing by itself, so the grant is applied before the result
        // callback, and any later permission check then sees it.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        }
        activity.onRequestPermissionsResult(1, permissions, new int[] {result});
        idle();
    }

    @Test
    public void longPressSetsRingtoneAfterPermission() throws Exception {
        AlertDialog chooser = longPressPicture(0);
        assertEquals("Set cow sound as", shadowOf(chooser).getTitle().toString());

        choose(chooser, 0);
        // There is no grant yet, so the choice only requested the permission, with code 1, and
        // wrote no row.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(media.rows.isEmpty());

        answerPermission(PackageManager.PERMISSION_GRANTED);
        // The long press and the choice are made again now that the permission is granted.
        choose(longPressPicture(0), 0);
        File copy = new File(activity.ringtoneHelper.storageDir, "cow.mp3");
        try (InputStream raw = activity.getResources().openRawResource(R.raw.cow)) {
            // The copy must match the raw resource byte for byte.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals(1, media.rows.size());
        Uri row = media.rows.keySet().iterator().next();
        ContentValues values = media.rows.get(row);
        assertEquals(copy.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The system ringtone setting holds the row's content URI.
        assertEquals(row.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationAndAlarmReplaceTheSoundsRow() {
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // Picture 1, the bee, with item 1, the notification.
        choose(longPressPicture(1), 1);
        assertEquals("Notification set", ShadowToast.getTextOfLatestToast());
        Uri notification = media.rows.keySet().iterator().next();
        assertTrue(media.rows.get(notification).getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertEquals(notification.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND));

        // Setting the same sound as alarm leaves one row, a new one, because the earlier row for
        // the same file is gone.
        choose(longPressPicture(1), 2);
        assertEquals("Alarm set", ShadowToast.getTextOfLatestToast());
        assertEquals(1, media.rows.size());
        Uri alarm = media.rows.keySet().iterator().next();
        assertTrue(media.rows.get(alarm).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertEquals(alarm.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void refusedWriteSettingsOpensTheirScreen() {
        answerPermission(PackageManager.PERMISSION_GRANTED);
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED makes the write-settings check fail even though storage is granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        choose(longPressPicture(0), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The activity opens the system screen for its own package and writes no row.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
        assertEquals("package:com.valdelia.allanimalsounds", next.getDataString());
        assertTrue(media.rows.isEmpty());
    }

    @Test
    public void listLongPressOpensChooserButNotOnBlankRow() {
        activity.findViewById(R.id.action_type).performClick();
        idle();
        ListView list = activity.findViewById(R.id.list);
        // Calls the listener directly. Row 2 is the sheep, and a handled long press returns true.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2));
        idle();
        assertEquals("Set sheep sound as",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Position 27, the blank row, gives false and no chooser; a null view is passed for it.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 27, 27));
    }

    @Test
    public void deniedPermissionAlertsOnlyWithoutRationale() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With a rationale to show, a denial shows no toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertNull(ShadowToast.getLatestToast());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        answerPermission(PackageManager.PERMISSION_DENIED);
        // Without a rationale, a denial shows the save_alert toast and storagePermitted stays
        // false.
        assertEquals(activity.getString(R.string.save_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.storagePermitted);
    }
}
