/*
 * Passes clicks on the settings' icon scale entry to LauncherSetting's static dialog helper,
 * handing it the settings activity twice and the icon scale preference.
 */
package com.s8.launcher;

import android.preference.Preference;

/**
 * Logs the click and opens the icon size dialog.
 */
final class IconScaleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    IconScaleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showIconScaleDialog(this.launcherSetting, this.launcherSetting, this.launcherSetting.pref_desktop_icon_scale);
        // False lets the preference's own click handling run as well.
        return false;
    }
}
