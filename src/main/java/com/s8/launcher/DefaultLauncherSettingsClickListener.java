/*
 * The dialog is dismissed after the system choice opens, which also fires its dismiss listener,
 * and that listener refreshes the switch in LauncherSetting.
 */
package com.s8.launcher;

import android.content.Context;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/**
 * The default launcher dialog's button: opens the system's choice of home app.
 */
final class DefaultLauncherSettingsClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Context context;
    final MaterialDialog dialog;

    DefaultLauncherSettingsClickListener(LauncherSetting launcherSetting, Context context, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.context = context;
        this.dialog = materialDialog;
    }

    public final void onClick(View v) {
        // makeDefaultLauncherPre takes the context, which here is the same LauncherSetting
        // activity that DefaultLauncherChangeListener passes twice.
        LauncherSetting.makeDefaultLauncherPre(this.context);
        this.dialog.dismiss();
    }
}
