package com.s8.launcher;

import android.preference.Preference;

/**
 * Logs the click, then opens the rating flow.
 */
final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$7(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.rate(this.launcherSetting);
        return false;
    }
}
