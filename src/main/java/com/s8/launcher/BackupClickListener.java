/*
 * Connects the backup preference to LauncherSetting's static backup dialog, passing the activity
 * both as the launcher setting and as the context.
 */
package com.s8.launcher;

import android.preference.Preference;

/**
 * Logs the click, then opens the backup dialog.
 */
final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    BackupClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showBackupDialog(this.launcherSetting, this.launcherSetting);
        // Returning false leaves the click unconsumed, so the preference's own click handling
        // still runs.
        return false;
    }
}
