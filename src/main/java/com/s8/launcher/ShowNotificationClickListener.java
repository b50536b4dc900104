/*
 * Guards the show notification checkbox. When a click leaves it checked but the app's
 * accessibility service is not enabled, a dialog explains this and offers the system accessibility
 * settings, and the box is unchecked again. When the box is unchecked or the service is already
 * enabled, the click is only reported.
 */
package com.s8.launcher;

import android.preference.Preference;

import com.calvetec.battery.MyAccessibilityService;
import com.welrovan.gsl.R;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.SystemUIUtils;

final class ShowNotificationClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ShowNotificationClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The service is looked up by the app's package name, a slash and the service class's
        // canonical name.
        if (this.launcherSetting.pref_desktop_show_notification.isChecked() && !SystemUIUtils.isAccessibilityEnabled(this.launcherSetting, this.launcherSetting.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName())) {
            final MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
            // Yes opens the system accessibility settings through AccessibilitySettingsClickListener; No just
            // closes the dialog.
            materialDialog.setTitle(R.string.pref_desktop_show_notification_title).setMessage(R.string.pref_desktop_show_notification_content).setPositiveButton(R.string.yes, new AccessibilitySettingsClickListener(this.launcherSetting, materialDialog)).setNegativeButton(R.string.no, null).show();
            this.launcherSetting.pref_desktop_show_notification.setChecked(false);
        }
        return false;
    }
}
