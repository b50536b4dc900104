/*
 * Static accessors for int and long values in the private battery_pref file. Each put commits
 * synchronously, so the value is on disk when the call returns.
 */
package com.calvetec.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the battery module's values in its one preference file, battery_pref.
 */
public final class PrefHelper {
    private PrefHelper() {
    }

    /**
     * The file is looked up again on each call; ModeEditActivity and ApplyModeDialog open the same
     * name directly.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // commit blocks the calling thread until the write is done.
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
