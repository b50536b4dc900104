package com.welrovan.sidebar.utils;

import android.content.Context;

/** Whether the device shows a navigation bar, and its height. */
public final class NavigationBarUtils {

    public static boolean hasNavigationBar(Context context) {
        // getIdentifier returns 0 when the platform has no such resource, and the device then
        // counts as having no navigation bar.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        return StatusBarUtils.getNavigationBarHeight(context);
    }
}
