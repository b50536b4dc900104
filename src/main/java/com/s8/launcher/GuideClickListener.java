/*
 * Handles the guide entry in the settings: it logs the click, flags the teaching view to be shown
 * and closes the settings, so Launcher.onResume shows the guide over the desktop.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;

final class GuideClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    GuideClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        SettingData.setIsShowTeachingView(this.launcherSetting, true);
        this.launcherSetting.finish();
        // False lets the preference's own click handling run too.
        return false;
    }
}
