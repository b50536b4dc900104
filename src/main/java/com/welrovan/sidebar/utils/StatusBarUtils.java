/*
 * Reads the system bar heights by name from the platform's own android dimension resources, and
 * colours the status bar through the activity's window.
 */
package com.welrovan.sidebar.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The system bars: the status bar's colour and the heights of the status and navigation bars.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        return androidDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return androidDimen(context, "navigation_bar_height");
    }

    /**
     * Looks the dimension up by name in the android package. When the platform has no such
     * resource, the id is 0 and the height is reported as 0 rather than throwing.
     */
    private static int androidDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
