package com.s8.launcher;

import android.content.DialogInterface;

/**
 * When the default launcher dialog closes, the switch goes back to showing whether this app
 * really is the default home app.
 */
final class DefaultLauncherDismissListener implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    DefaultLauncherDismissListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onDismiss(DialogInterface dialog) {
        // This runs on any dismissal, including the button's, so the switch always matches the
        // real default.
        this.launcherSetting.updateDefaultLauncherSummary();
    }
}
