/*
 * Handles a click on the hide-notification-bar checkbox: it logs the click and, when the box is
 * now checked, shows the notices dialog for it and unchecks the box again.
 */
package com.s8.launcher;

import android.preference.Preference;

final class HideNotificationBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    HideNotificationBarClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // A checkbox preference toggles before its click listener runs, so this is the state the
        // click just set.
        if (this.launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.launcherSetting, this.launcherSetting.pref_desktop_hide_notification_bar);
            this.launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
        }
        return false;
    }
}
