/*
 * Logs each tap on the lock desktop box. When the box is now ticked, it stores false through
 * SettingData.setDesktopUnLockDesktop; unticking stores nothing. The box has already toggled when
 * this listener runs.
 */
package com.s8.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;

final class LockDesktopClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final CheckBoxPreference lockDesktop;

    LockDesktopClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.launcherSetting = launcherSetting;
        this.lockDesktop = checkBoxPreference;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.lockDesktop.isChecked()) {
            SettingData.setDesktopUnLockDesktop(this.launcherSetting, false);
        }
        return false;
    }
}
