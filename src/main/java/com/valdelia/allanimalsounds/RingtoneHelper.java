/*
 * Copies a raw sound resource into a valdelia folder, registers the copy in the MediaStore and
 * makes it the system default ringtone, notification or alarm. Each setAs method first asks the
 * hosting AnimalActivity for storage permission. From Android M it also needs the write-settings
 * grant, and without it opens the screen to give it. copyToStorage must run before
 * setSystemDefault, because it sets the outputFile both methods share.
 */
package com.valdelia.allanimalsounds;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class RingtoneHelper {
    /**
     * Must be an AnimalActivity, since the setAs methods cast it to one.
     */
    Context context;
    ContentResolver resolver;
    File storageDir;
    /**
     * Set by copyToStorage and read by setSystemDefault; it is null until the first copy.
     */
    File outputFile;

    public RingtoneHelper(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        String absolutePath = "";
        String state = Environment.getExternalStorageState();
        // External storage is used when it is mounted; otherwise the app's own files dir is used.
        // The valdelia folder is created under either one.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        else {
            // Appending a File to a String adds its path text.
            absolutePath += context.getFilesDir();
        }
        storageDir = new File(absolutePath + "/valdelia");
        // Does nothing when the folder already exists.
        storageDir.mkdirs();
    }

    /**
     * Describes outputFile as an audio entry flagged for exactly one use. TYPE_RINGTONE sets
     * IS_RINGTONE and TYPE_NOTIFICATION sets IS_NOTIFICATION. Any other type, such as TYPE_ALARM,
     * sets IS_ALARM.
     */
    public void setSystemDefault(int type) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "my ringtone");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, outputFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        boolean notification = false, alarm = false, ringtone = false;
        if (type == RingtoneManager.TYPE_RINGTONE)
            ringtone = true;
        else if (type == RingtoneManager.TYPE_NOTIFICATION)
            notification = true;
        else
            alarm = true;

        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
        values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // An entry already recorded for the same path is deleted first, so repeating the call for
        // one sound leaves a single row instead of a duplicate.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(outputFile.getAbsolutePath());
        String where = MediaStore.MediaColumns.DATA + "=?";
        resolver.delete(contentUri, where, new String[]{outputFile.getAbsolutePath()});

        Uri newUri = resolver.insert(contentUri, values);
        try {
            // Makes the newly inserted row the default for the given type; anything thrown here is
            // caught.
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
        } catch (Throwable th) {
        }
    }

    public void setAsRingtone(String soundName) {

        ((AnimalActivity) context).requestStoragePermission();

        if (((AnimalActivity) context).storagePermitted) {

            // From API 23 writing system settings needs a separate user grant. Without it, the
            // write-settings screen for this package opens and no sound is set in this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(context)) {
                    copyToStorage(soundName);
                    setSystemDefault(RingtoneManager.TYPE_RINGTONE);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // Below M no write-settings grant is checked.
                copyToStorage(soundName);
                setSystemDefault(RingtoneManager.TYPE_RINGTONE);
            }
        }
    }

    /**
     * Same steps as setAsRingtone, for TYPE_NOTIFICATION.
     */
    public void setAsNotification(String soundName) {

        ((AnimalActivity) context).requestStoragePermission();

        if (((AnimalActivity) context).storagePermitted) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(context)) {
                    copyToStorage(soundName);
                    setSystemDefault(RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                copyToStorage(soundName);
                setSystemDefault(RingtoneManager.TYPE_NOTIFICATION);
            }
        }
    }

    /**
     * Same steps as setAsRingtone, for TYPE_ALARM.
     */
    public void setAsAlarm(String soundName) {

        ((AnimalActivity) context).requestStoragePermission();

        if (((AnimalActivity) context).storagePermitted) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(context)) {
                    copyToStorage(soundName);
                    setSystemDefault(RingtoneManager.TYPE_ALARM);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                copyToStorage(soundName);
                setSystemDefault(RingtoneManager.TYPE_ALARM);
            }
        }
    }

    /**
     * Writes the raw resource named soundName to storageDir as soundName.mp3, replacing any
     * earlier copy of that name.
     */
    public void copyToStorage(String soundName) {
        outputFile = new File(storageDir, soundName + ".mp3");
        // The resource is looked up by name through an android.resource URI under this package, so
        // soundName must match a file in res/raw.
        Uri uri = Uri.parse("android.resource://com.valdelia.allanimalsounds/raw/" + soundName);
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // When the resource cannot be opened, the descriptor stays null and the copy step
            // below ends in its catch block without writing data.
            assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
        }
        catch (FileNotFoundException e) {
        }
        try {
            // Copies in 1024-byte chunks until read returns -1. A 2500-byte sound takes writes of
            // 1024, 1024 and 452 bytes.
            byte[] readData = new byte[1024];
            FileInputStream fis = assetFileDescriptor.createInputStream();
            FileOutputStream fos = new FileOutputStream(outputFile);
            int i = fis.read(readData);

            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }

            fos.close();
            fis.close();
            assetFileDescriptor.close();
        }
        catch (Exception ex) {
        }
    }
}
