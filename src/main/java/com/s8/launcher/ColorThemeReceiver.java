/*
 * Reacts to the color theme broadcast in LauncherSetting. It sets the icon theme entry's summary
 * to the color theme's name and stores the color theme as the theme package and app name.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.gsl.R;
import com.s8.launcher.setting.data.SettingData;

final class ColorThemeReceiver extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    ColorThemeReceiver(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.s8.launcher.ACTION_COLOR_THEME_SETTING")) {
            this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.android_color_theme));
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.launcherSetting, "com.s8.launcher");
            }
            // Whatever the extra says, this write decides the stored theme package.
            SettingData.setThemePackageName(this.launcherSetting, "com.s8.launcher.colortheme");
            SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.android_color_theme));
        }
    }
}
