/*
 * Mutable, serializable holder of what a mode writes: brightness, screen timeout and five on/off
 * switches. ModeSettingsApplier stores and applies it, and ApplyModeDialog shows it.
 */
package com.calvetec.data;

import java.io.Serializable;

/**
 * The seven system settings a power mode sets.
 */
public class ModeSettings implements Serializable {
    /**
     * A null here would throw where ModeSettingsApplier and ApplyModeDialog call getValue or
     * ordinal, so these start at automatic brightness and a 30-second timeout.
     */
    private BrightnessLevel brightness = BrightnessLevel.AUTO;
    private TimeoutLevel timeout = TimeoutLevel.SEC_30;
    /**
     * The booleans default to false, so applying a new instance turns vibrate, Wi-Fi, Bluetooth,
     * sync and haptic feedback off.
     */
    private boolean vibrate;
    private boolean wifiOn;
    private boolean bluetoothOn;
    private boolean syncOn;
    private boolean hapticFeedbackOn;

    public BrightnessLevel getBrightness() {
        return brightness;
    }

    public void setBrightness(BrightnessLevel brightness) {
        this.brightness = brightness;
    }

    public TimeoutLevel getTimeout() {
        return timeout;
    }

    public void setTimeout(TimeoutLevel timeout) {
        this.timeout = timeout;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public void setWifiOn(boolean wifiOn) {
        this.wifiOn = wifiOn;
    }

    public boolean isBluetoothOn() {
        return bluetoothOn;
    }

    public void setBluetoothOn(boolean bluetoothOn) {
        this.bluetoothOn = bluetoothOn;
    }

    public boolean isSyncOn() {
        return syncOn;
    }

    public void setSyncOn(boolean syncOn) {
        this.syncOn = syncOn;
    }

    public boolean isHapticFeedbackOn() {
        return hapticFeedbackOn;
    }

    public void setHapticFeedbackOn(boolean hapticFeedbackOn) {
        this.hapticFeedbackOn = hapticFeedbackOn;
    }
}
