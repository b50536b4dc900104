/*
 * Reports the click through LauncherSetting.GAOnPreferenceClick, then passes the settings activity
 * to AppUtil.shareApp as its context; returning false leaves default click handling in place.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

final class ShareClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ShareClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.shareApp(this.launcherSetting);
        return false;
    }
}
