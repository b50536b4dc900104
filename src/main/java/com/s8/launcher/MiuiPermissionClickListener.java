/*
 * Button of the brand-specific dialog: it hands the settings activity to
 * MiuiUtil.applyMiuiPermission, then closes the dialog it was built with.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.MiuiUtil;

final class MiuiPermissionClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    MiuiPermissionClickListener(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    public final void onClick(View v) {
        MiuiUtil.applyMiuiPermission(this.launcherSetting);
        this.dialog.dismiss();
    }
}
