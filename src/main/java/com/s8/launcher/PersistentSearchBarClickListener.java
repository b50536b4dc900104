/*
 * Saves the persistent search bar box through SettingData.setShowSearchBar on each tap. The box
 * toggles before this runs, so the stored value is its new state. This row's clicks are not
 * logged, and returning false keeps the default handling.
 */
package com.s8.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.s8.launcher.setting.data.SettingData;

final class PersistentSearchBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;
    final CheckBoxPreference persistentSearchBar;

    PersistentSearchBarClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.launcherSetting = launcherSetting;
        this.persistentSearchBar = checkBoxPreference;
    }

    public final boolean onPreferenceClick(Preference preference) {
        if (this.persistentSearchBar.isChecked()) {
            SettingData.setShowSearchBar(this.launcherSetting, true);
        } else {
            SettingData.setShowSearchBar(this.launcherSetting, false);
        }
        return false;
    }
}
