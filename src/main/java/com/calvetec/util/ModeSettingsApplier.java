/*
 * saveSettings writes a ModeSettings into preferences as raw values: brightness as its percentage
 * (-1 for automatic) and timeout in milliseconds. apply writes brightness, timeout and haptic
 * feedback to Settings.System and sets the ringer mode, all inside one try. A SecurityException
 * there returns before Wi-Fi, Bluetooth and sync are touched. Those three are changed afterwards,
 * and their results are not checked.
 */
package com.calvetec.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.calvetec.data.BrightnessLevel;
import com.calvetec.data.ModeSettings;

/**
 * Saves a mode's settings under the keys ModeListFragment reads, and applies them to the system.
 */
public final class ModeSettingsApplier {
    private ModeSettingsApplier() {
    }

    public static void saveSettings(ModeSettings settings, SharedPreferences.Editor editor) {
        // Stores getValue, not the ordinal: AUTO becomes -1 and PERCENT_50 becomes 50.
        editor.putInt("screen_brightness", settings.getBrightness().getValue());
        editor.putLong("screen_timeout", settings.getTimeout().getValue());
        editor.putBoolean("is_vibrate", settings.isVibrate());
        editor.putBoolean("is_wifi_on", settings.isWifiOn());
        editor.putBoolean("is_bluetooth_on", settings.isBluetoothOn());
        editor.putBoolean("is_sync_on", settings.isSyncOn());
        editor.putBoolean("is_haptic_feedback_on", settings.isHapticFeedbackOn());
        // One commit for all seven keys, so they are written together.
        editor.commit();
    }

    /**
     * Returns false when the system refused the settings writes; the user is then sent to the
     * screen that grants this app the right to modify system settings.
     */
    public static boolean apply(Context context, ModeSettings settings) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // Automatic mode only switches the mode; the stored manual level is left as it was.
            if (settings.getBrightness() == BrightnessLevel.AUTO) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Maps percent onto the 0 to 255 scale with integer division: 5% gives 12, 50%
                // gives 127 and 100% gives 255.
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255 * settings.getBrightness().getValue() / 100);
            }
            // The largest timeout, 1800000 ms, fits in an int.
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, (int) settings.getTimeout().getValue());
            Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, settings.isHapticFeedbackOn() ? 1 : 0);
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(settings.isVibrate() ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            // NEW_TASK allows starting the activity from a context that is not an activity.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Writes that succeeded before the exception are not undone.
            return false;
        }
        // The Wi-Fi service is taken from the application context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(settings.isWifiOn());
        }
        // getDefaultAdapter returns null on devices without Bluetooth, and the switch is then
        // skipped.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (settings.isBluetoothOn()) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }
        // Sets the sync switch for all accounts at once.
        ContentResolver.setMasterSyncAutomatically(settings.isSyncOn());
        return true;
    }
}
