package com.s8.launcher.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for the desktop's gesture actions.
 */
public final class GestureActionUtil {

    /** Shows the activity full screen (status bar hidden) or gives the status bar back. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // The flag stays on the window until it is cleared.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
