package com.s8.launcher.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * System UI state the launcher depends on.
 */
public final class SystemUIUtils {

    /** Whether the accessibility service "package/class" is switched on in the system settings. */
    public static boolean isAccessibilityEnabled(Context context, String service) {
        // The setting is a colon-separated list of "package/class" names, and it may be empty or
        // missing.
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String name : enabled.split(":")) {
            // Names are compared ignoring case.
            if (name.equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }
}
