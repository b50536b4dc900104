package com.s8.launcher;

import android.preference.Preference;

/**
 * Logs the click, then hands the activity to a LauncherSetting access method.
 */
final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    BackupClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$3300(this.launcherSetting, this.launcherSetting);
        return false;
    }
}
