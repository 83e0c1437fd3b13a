// Stand-in for the device's media store, the "media" content provider, registered by the start and
// the tests in place of Robolectric's. A device's media store answers 0 to a delete that matches no
// row, where Robolectric's throws. It keeps the rows it is given.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {
    /** Each row under the URI that insert answered for it. */
    public final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
    long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, nextId++);
        rows.put(row, new ContentValues(values));
        return row;
    }

    /** Deletes by the "_data=?" clause: the rows whose file is the one argument. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); ) {
            // Only the first argument is read; the URI and the selection text are not looked at.
            if (selectionArgs[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    /** The MIME type a row was given; RingtoneManager checks it before making the row a default. */
    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri);
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Always null, where a device's media store returns a cursor over the matching rows.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, where a device's media store updates the matching
        // rows.
        return 0;
    }
}
