/*
 * Handles a dialog button in LauncherSetting by opening the system accessibility settings for a
 * result with request code 2001 and then closing the dialog. The result comes back to
 * LauncherSetting under that code.
 */
package com.s8.launcher;

import android.content.Intent;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class AccessibilitySettingsClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    AccessibilitySettingsClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    public final void onClick(View v) {
        this.launcherSetting.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 2001);
        this.dialog.dismiss();
    }
}
