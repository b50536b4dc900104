/*
 * Keeps the horizontal margin list's summary in step with each new choice: it logs the change,
 * then shows the matching text from the margin entries array.
 */
package com.s8.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welrovan.gsl.R;

final class HorizontalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;
    final ListPreference horizontalMargin;

    HorizontalMarginChangeListener(LauncherSetting launcherSetting, ListPreference listPreference) {
        this.launcherSetting = launcherSetting;
        this.horizontalMargin = listPreference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] defaultEntries = this.launcherSetting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The new value is the chosen entry value, read as an index into
        // pref_desktop_margin_entries: "2" shows entry 2. A value that isn't a number throws
        // NumberFormatException, and one past the array throws ArrayIndexOutOfBoundsException.
        this.horizontalMargin.setSummary(defaultEntries[Integer.parseInt((String) newValue)]);
        // True lets the preference store the new value.
        return true;
    }
}
