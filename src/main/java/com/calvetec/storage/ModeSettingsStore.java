/*
 * Writes the id of the applied mode under selected_mode_id and commits it synchronously through
 * the caller's editor.
 */
package com.calvetec.storage;

import android.content.SharedPreferences;

/**
 * Stores which mode was applied last.
 */
public final class ModeSettingsStore {
    private ModeSettingsStore() {
    }

    public static void saveModeId(SharedPreferences.Editor editor, int id) {
        editor.putInt("selected_mode_id", id).commit();
    }
}
