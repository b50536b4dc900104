/*
 * Opens SearchStyleActivity from the settings screen with request code 1111, so its result comes
 * back to LauncherSetting under that code; returning false leaves default click handling in place.
 */
package com.s8.launcher;

import android.content.Intent;
import android.preference.Preference;

final class SearchBarStyleClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SearchBarStyleClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        this.launcherSetting.startActivityForResult(new Intent(this.launcherSetting, SearchStyleActivity.class), 1111);
        return false;
    }
}
