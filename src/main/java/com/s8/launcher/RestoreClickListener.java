/*
 * Passes the settings activity itself along, so the dialog's confirm button can restore and then
 * rebuild that same screen. Returning false keeps the default click handling.
 */
package com.s8.launcher;

import android.preference.Preference;

/**
 * Logs the click, then opens the restore dialog.
 */
final class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RestoreClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showRestoreDialog(this.launcherSetting);
        return false;
    }
}
