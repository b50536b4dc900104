package com.s8.launcher;

import android.content.Context;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

/**
 * The default launcher dialog's button: opens the system's choice of home app.
 */
final class DefaultLauncherSettingsClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Context val$context;
    final MaterialDialog val$dialog;

    DefaultLauncherSettingsClickListener(LauncherSetting launcherSetting, Context context, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.val$context = context;
        this.val$dialog = materialDialog;
    }

    public final void onClick(View v) {
        LauncherSetting.makeDefaultLauncherPre(this.val$context);
        this.val$dialog.dismiss();
    }
}
