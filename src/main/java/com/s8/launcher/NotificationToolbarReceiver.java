/*
 * Registered by LauncherSetting for its notification toolbar action. On each broadcast it reads
 * the stored toolbar switch and ticks or unticks the box to match, doing nothing while the box
 * field is still null.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.launcher.setting.data.SettingData;

final class NotificationToolbarReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    NotificationToolbarReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onReceive(Context context, Intent intent) {
        if (this.launcherSetting.pref_enable_notification_toolbar != null) {
            this.launcherSetting.pref_enable_notification_toolbar.setChecked(SettingData.getCommonEnableNotificationToolbar(this.launcherSetting.getApplicationContext()));
        }
    }
}
