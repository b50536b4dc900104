/*
 * Reports a click on the transparent status bar preference through
 * LauncherSetting.GAOnPreferenceClick; returning false leaves default click handling, and so the
 * checked state, to the framework.
 */
package com.s8.launcher;

import android.preference.Preference;

final class TransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    TransparentStatusBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        this.launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked();
        return false;
    }
}
