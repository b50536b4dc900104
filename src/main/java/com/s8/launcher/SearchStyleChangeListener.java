/*
 * Maps the chosen search bar style to the desktop search page kept in SettingData: the enhanced,
 * native and google style values each select the page of the same kind, and any other value
 * changes nothing.
 */
package com.s8.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.s8.launcher.setting.data.SettingData;

final class SearchStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    SearchStyleChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (TextUtils.equals((CharSequence) newValue, "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "enhanced_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "native_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "native_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "google_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "google_search_page");
        }
        // Returning false stops the preference from storing the new value itself, so only the page
        // written above is saved.
        return false;
    }
}
