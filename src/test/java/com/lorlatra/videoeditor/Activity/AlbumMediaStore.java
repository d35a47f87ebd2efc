/*
 * Serves a list of paths under the "media" authority, so MediaStore queries in tests read rows
 * from the static list and deletes remove entries from it.
 */
package com.lorlatra.videoeditor.Activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device's MediaStore as the album and gallery tests need it: rows of "_data" paths. */
public class AlbumMediaStore extends ContentProvider {
    public static final List<String> rows = new ArrayList<>();

    public static void install(String... paths) {
        // The list is static and outlives each test, so install clears it before filling it.
        rows.clear();
        rows.addAll(Arrays.asList(paths));
        Robolectric.buildContentProvider(AlbumMediaStore.class).create("media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Every query, whatever its URI, projection or selection, gets all rows as one "_data"
        // column.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
        for (String row : rows) {
            cursor.addRow(new Object[]{row});
        }
        return cursor;
    }

    /** Deletes the row named by "_data=?". */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only the first argument is used; it removes the first equal path and reports 1, or 0 if
        // no such path is there.
        return rows.remove(args[0]) ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
