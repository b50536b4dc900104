/*
 * Sends the user to this app's own store listing through AppUtil.gotoGooglePlay; returning true,
 * unlike the other settings listeners here, marks the click as handled.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

final class UpdateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    UpdateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.launcherSetting, this.launcherSetting.getPackageName());
        return true;
    }
}
