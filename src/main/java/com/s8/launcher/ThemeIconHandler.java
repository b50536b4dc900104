/*
 * Applies settings work posted to it. Message 0 carries a ThemeData in obj and shows its app icon
 * beside the icon theme preference. Message 1 calls LauncherSetting.searchGOLauncherTheme with the
 * application context and a fixed package name. Other codes are dropped.
 */
package com.s8.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.s8.launcher.theme.ThemeData;

final class ThemeIconHandler extends Handler {
    final LauncherSetting launcherSetting;

    ThemeIconHandler(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ThemeData data = (ThemeData) msg.obj;
                ImageView iconImage = new ImageView(this.launcherSetting);
                iconImage.setImageDrawable(data.getAppIcon());
                this.launcherSetting.pref_icon_theme.setWidgetLayout(iconImage);
                return;
            case 1:
                LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
                return;
            default:
                return;
        }
    }
}
