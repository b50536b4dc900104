package com.s8.launcher;

import android.preference.Preference;

/**
 * Logs the click, then runs a LauncherSetting access method on the activity.
 */
final class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RestoreClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.access$2800$2df9c8c1(this.launcherSetting);
        return false;
    }
}
