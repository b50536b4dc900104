/*
 * Shows the chosen vertical margin as the preference's summary.
 */
package com.s8.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welrovan.gsl.R;

final class VerticalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;
    final ListPreference verticalMargin;

    VerticalMarginChangeListener(LauncherSetting launcherSetting, ListPreference listPreference) {
        this.launcherSetting = launcherSetting;
        this.verticalMargin = listPreference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] defaultEntries = this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The value is an index into pref_desktop_margin_entries, so "2" shows the third entry; a
        // value that is not a number, or is out of the array's range, throws.
        this.verticalMargin.setSummary(defaultEntries[Integer.parseInt((String) newValue)]);
        // Returning true lets the ListPreference store the new value.
        return true;
    }
}
