/*
 * Stand-in for Android's media store, the host's provider behind MediaStore.AUTHORITY: it serves
 * the video files under one folder as a device's media scanner would, one row a file (data = its
 * path, display name = its name, size from the file, duration read with MediaMetadataRetriever,
 * bucket display name = its folder's name), and deleting a row removes the file, as a device does.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static File root;
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /** Registers the provider for the running app, serving the videos under folder. */
    public static void serve(File folder) {
        root = folder;
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, duration INTEGER, bucket_display_name TEXT)");
        return true;
    }

    /** Scans the folder anew, as the files may have changed since the last query. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every uri reads this one video table, unlike the real media store, which picks its table
        // by uri.
        db.delete("video", null, null);
        scan(db, root);
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void scan(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                scan(db, file);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(mp4|m4v|mkv|webm|avi|mov|3gp|flv|wmv|ts)")) {
                ContentValues row = new ContentValues();
                row.put(Media.DATA, file.getPath());
                row.put(Media.DISPLAY_NAME, file.getName());
                row.put(Media.SIZE, file.length());
                row.put(Media.DURATION, duration(file));
                row.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
                db.insert("video", null, row);
            }
        }
    }

    private static long duration(File file) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        try (Cursor cursor = query(uri, new String[]{Media.DATA}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        // The real provider gives a MIME type here; this one gives null for every uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null is returned, where the real provider adds a row and returns
        // its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Rows are never changed here, unlike in the real provider.
        return 0;
    }
}
