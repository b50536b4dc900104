package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

/**
 * Restores the stored preference values, then reapplies the turn-off-screen state so it matches
 * them, and shows them.
 */
final class RestoreConfirmClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    RestoreConfirmClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    public final void onClick(View v) {
        // Values come first, then admin removal, then recreate, so the rebuilt screen reads
        // restored values.
        SettingData.restorePrefValue(this.launcherSetting);
        // Removes this package's device admins, which the restored, turned-off options no longer
        // use.
        this.launcherSetting.setTurnOffScreenEnable(this.launcherSetting);
        this.dialog.dismiss();
        // The screen is built again so that it shows the restored values.
        this.launcherSetting.recreate();
    }
}
