/*
 * Handles the default launcher switch in LauncherSetting. Turning the switch on while it was
 * unchecked shows a dialog with a brand-specific message. The dialog's button leads to the
 * system's choice of home app, and closing the dialog refreshes the switch. Turning the switch off
 * while it was checked goes straight to the system choice. Every change is logged and marks the
 * summary for an update, and the switch always keeps the new value.
 */
package com.s8.launcher;

import android.os.Build;
import android.preference.Preference;

import com.welrovan.gsl.R;
import com.s8.launcher.dialog.MaterialDialog;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    DefaultLauncherChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
        // isChecked still holds the old value here, so each branch acts only on a real change:
        // true over an unchecked switch, or false over a checked one.
        if (((Boolean) newValue).booleanValue()) {
            if (!this.launcherSetting.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                final MaterialDialog defaultLauncherPredialog = new MaterialDialog(this.launcherSetting);
                // Build.BRAND is compared case-sensitively, so only these exact brand strings get
                // their own message; every other brand gets the general one.
                if (Build.BRAND.equals("Xiaomi")) {
                    defaultLauncherPredialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                } else if (Build.BRAND.equals("Meizu")) {
                    defaultLauncherPredialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                } else if (Build.BRAND.equals("HONOR")) {
                    defaultLauncherPredialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                } else {
                    defaultLauncherPredialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
                }
                // The positive button runs DefaultLauncherSettingsClickListener and dismissal runs
                // DefaultLauncherDismissListener.
                defaultLauncherPredialog.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new DefaultLauncherSettingsClickListener(this.launcherSetting, this.launcherSetting, defaultLauncherPredialog)).setOnDismissListener(new DefaultLauncherDismissListener(this.launcherSetting)).show();
            }
        } else if (this.launcherSetting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
        }
        return true;
    }
}
