package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

/**
 * Logs the click, then opens the app share flow.
 */
final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$8(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.shareApp(this.launcherSetting);
        return false;
    }
}
