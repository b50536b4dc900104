package com.calvetec.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system settings that the custom mode copies on its first visit.
 */
public final class BatteryUtils {
    private BatteryUtils() {
    }

    public static boolean isAutoBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** The screen brightness in percent, 0 to 100. */
    public static int getBrightness(Context context) {
        // The setting runs from 0 to 255, so 128 gives 50; a missing value counts as full.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255;
    }

    /** The screen-off timeout in milliseconds. */
    public static long getScreenTimeout(Context context) {
        // A missing setting gives 30 seconds, matching the SEC_30 default of ModeSettings.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    public static boolean isHapticFeedbackEnabled(Context context) {
        // A missing setting counts as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
    }
}
