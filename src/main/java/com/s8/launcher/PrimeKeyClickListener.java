/*
 * Logs the tap on the prime key row and opens the prime key app's store page through AppUtil.
 * Returning false leaves the default click handling in place.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

final class PrimeKeyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    PrimeKeyClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.gotoGooglePlay(this.launcherSetting, "com.welrovan.primekey");
        return false;
    }
}
