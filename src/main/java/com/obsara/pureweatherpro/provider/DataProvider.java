/*
 * ContentProvider that turns each URI into a table name through table() and runs the call on that
 * table with the caller's selection, values and sort order, returning the database's own result.
 */
package com.obsara.pureweatherpro.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.obsara.pureweatherpro.db.CityDatabaseHelper;

/**
 * content://com.obsara.pureweatherpro.dataprovider over the city database: path "city" is the
 * table added (saved cities), path "time" the table time (refresh and update times).
 */
public class DataProvider extends ContentProvider {
    private static final String AUTHORITY = "com.obsara.pureweatherpro.dataprovider";
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Indexed by the matcher codes below: code 0 must stay added and code 1 must stay time, so the
     * two lists change together.
     */
    private static final String[] TABLES = {"added", "time"};
    private CityDatabaseHelper helper;

    static {
        matcher.addURI(AUTHORITY, "city", 0);
        matcher.addURI(AUTHORITY, "time", 1);
    }

    private static String table(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            // Any other path, including one with an id appended such as city/5, is rejected before
            // the database is touched.
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return TABLES[match];
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database only on the first getReadableDatabase or
        // getWritableDatabase call, so creating it here stays cheap.
        helper = new CityDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // For example, the city URI gives
        // vnd.android.cursor.dir/vnd.com.obsara.pureweatherpro.dataprovider.added.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // The new row id is appended to the request URI; SQLiteDatabase.insert returns -1 on
        // failure, and that value then ends the URI.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
