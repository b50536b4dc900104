package com.welrovan.sidebar.utils;

import android.content.Context;
import android.os.Vibrator;

import com.calvetec.util.BatteryUtils;

/**
 * The system settings the torch reads: screen brightness (as the battery module reads it) and
 * haptic feedback, which makes a short buzz when the light is switched.
 */
public final class SystemSettingsHelper {
    private SystemSettingsHelper() {
    }

    public static boolean isAutoBrightness(Context context) {
        return BatteryUtils.isAutoBrightness(context);
    }

    /** The screen brightness in percent, 0 to 100. */
    public static int getBrightness(Context context) {
        return BatteryUtils.getBrightness(context);
    }

    /**
     * True when the system's haptic feedback setting is on, as the battery module reads it.
     */
    public static boolean shouldNotifyStateChange(Context context) {
        return BatteryUtils.isHapticFeedbackEnabled(context);
    }

    /**
     * Buzzes for 30 ms whether or not haptic feedback is on. shouldNotifyStateChange is the check
     * for that.
     */
    public static void notifyStateChange(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
    }
}
