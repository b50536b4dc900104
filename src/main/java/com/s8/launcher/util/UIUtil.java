package com.s8.launcher.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers for the settings screens.
 */
public final class UIUtil {

    /** Colours the status bar (Android 5 and later; earlier ones keep theirs). */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour takes effect only with this flag set and with translucent
            // status cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }
}
