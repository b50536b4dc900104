/*
 * Logs the tap on the rate row and sends the user to this app's own store page via
 * LauncherSetting.rate.
 */
package com.s8.launcher;

import android.preference.Preference;

final class RateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.rate(this.launcherSetting);
        return false;
    }
}
