/*
 * Makes AppUtil's ad prime flag follow the test switch in LauncherSetting.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.util.AppUtil;

final class AdPrimeTestChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    AdPrimeTestChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The change listener runs before the switch stores its new value, so isChecked still
        // gives the old state. An unchecked switch that is being turned on therefore sets ad prime
        // to true.
        if (!this.launcherSetting.pref_test.isChecked()) {
            AppUtil.setAdPrime(this.launcherSetting, true);
        } else {
            AppUtil.setAdPrime(this.launcherSetting, false);
        }
        // Returning true lets the switch keep its new value.
        return true;
    }
}
