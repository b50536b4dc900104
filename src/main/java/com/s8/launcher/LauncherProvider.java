/*
 * Serves a single SQLite table, favorites in launcher.db, through the standard ContentProvider
 * calls. onCreate only makes the database helper; the file is opened on first use. When the file
 * is new, the helper creates the table and seeds three shortcut rows. query, insert, update and
 * delete all act on that one table whatever the Uri, passing selection and arguments straight
 * through.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.welrovan.gsl.R;

/**
 * The favorites table behind LauncherSettings.Favorites; a new database starts with the battery and
 * launcher settings shortcuts and the "kk_ad_first" ad slot.
 */
public class LauncherProvider extends ContentProvider {
    /**
     * LauncherSettings.Favorites builds its content Uri from this authority, so the two must stay
     * equal.
     */
    static final String AUTHORITY = "com.s8.launcher.settings";
    private static final String TABLE = "favorites";
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // Getting a database from this helper creates launcher.db at version 1 if the file is
        // missing.
        mHelper = new SQLiteOpenHelper(context, "launcher.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the file is first created, so the three seeded rows appear on a
                // fresh install or after the app's data is cleared. appWidgetId defaults to -1 for
                // rows that are not widgets.
                db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, screen INTEGER,"
                        + " itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1, iconType INTEGER, icon BLOB)");
                addShortcut(db, context.getString(R.string.battery_title), new Intent(Intent.ACTION_MAIN)
                        .setComponent(new ComponentName(context, "com.calvetec.battery.BatteryActivity")), 0);
                // The ad slot is a bare action with no component, on screen 0 beside the battery
                // shortcut; the settings shortcut goes on screen 1.
                addShortcut(db, context.getString(R.string.desktop_ad_title), new Intent("kk_ad_first"), 0);
                addShortcut(db, context.getString(R.string.pref_settings_title), new Intent(Intent.ACTION_MAIN)
                        .setComponent(new ComponentName(context, "com.s8.launcher.LauncherSetting")), 1);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void addShortcut(SQLiteDatabase db, String title, Intent intent, int screen) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Stored as the intent's URI string with flags 0, which Intent.parseUri can turn back into
        // an Intent.
        values.put("intent", intent.toUri(0));
        values.put("screen", screen);
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT);
        db.insert(TABLE, null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads favorites filtered only by selection. The Uri is not inspected, so a notify
        // parameter in it changes nothing here.
        return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given Uri; SQLiteDatabase.insert gives -1 when no row
        // is inserted, and that value then ends up in the Uri.
        return Uri.withAppendedPath(uri, "" + mHelper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
