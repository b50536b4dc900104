package com.s8.launcher.util;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * MIUI's own permission screen.
 */
public final class MiuiUtil {

    /** The MIUI version from ro.miui.ui.version.name ("V8" gives 8); -1 when this is not MIUI. */
    public static int getMiuiVersion() {
        try {
            // SystemProperties is reached by reflection. Any failure there, or a missing or
            // unparsable value, gives -1. For example, "V10" gives 10.
            String name = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Whether this app may draw over other apps; true where the system can't tell (before 4.4). */
    public static boolean checkFloatWindowPermission(Context context) {
        // AppOpsManager exists only from 4.4, which the short-circuit respects. checkOpNoThrow
        // returns a mode instead of throwing, and any mode other than MODE_ALLOWED counts as
        // denied.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .checkOpNoThrow("android:system_alert_window", Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens MIUI's permission editor for this app, or the app's system page elsewhere. */
    public static void applyMiuiPermission(Context context) {
        try {
            // This action resolves only on MIUI; elsewhere ActivityNotFoundException opens the
            // app's details page instead.
            context.startActivity(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.getPackageName()));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())));
        }
    }
}
