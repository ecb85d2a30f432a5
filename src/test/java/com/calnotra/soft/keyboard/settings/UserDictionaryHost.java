/*
 * In-memory SQLite content provider with a single words table, holding the user dictionary data
 * for the settings tests. Every operation ignores the URI and forwards the selection, arguments
 * and values to that table. Tests create it through Robolectric under the UserDictionary
 * authority, and shutdown closes the database.
 */
package com.calnotra.soft.keyboard.settings;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The host's user dictionary (authority user_dictionary, table words), which Robolectric lacks. */
public class UserDictionaryHost extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so each provider instance starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT, frequency INTEGER,"
                + " locale TEXT, appid INTEGER, shortcut TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Grouping is null, so rows come back as stored, ordered only by the caller's sort order.
        return db.query("words", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the insert URI with the new row id appended.
        return ContentUris.withAppendedId(uri, db.insert("words", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("words", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("words", values, selection, args);
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
