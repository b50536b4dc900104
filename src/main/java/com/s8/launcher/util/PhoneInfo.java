/*
 * Joins Build's maker, model, release and SDK level with this app's package and version name into
 * one string.
 */
package com.s8.launcher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * A one-line summary of the device and this app, for logs.
 */
public final class PhoneInfo {

    public static String getUserSystemInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this app, the version reads '?' so the line still
            // forms.
            version = "?";
        }
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + "), "
                + context.getPackageName() + " " + version;
    }
}
