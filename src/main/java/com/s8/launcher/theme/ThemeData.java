package com.s8.launcher.theme;

import android.graphics.drawable.Drawable;

/**
 * An icon theme as the settings show it: the icon of the theme's app.
 */
public class ThemeData {
    private final Drawable mAppIcon;

    /**
     * Holds the drawable as given; null is kept and returned unchanged.
     */
    public ThemeData(Drawable appIcon) {
        mAppIcon = appIcon;
    }

    public Drawable getAppIcon() {
        return mAppIcon;
    }
}
