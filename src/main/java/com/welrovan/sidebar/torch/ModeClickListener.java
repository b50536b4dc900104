/*
 * Switches the torch between flash-blink mode and screen mode when the mode icon is tapped. It
 * flips TorchActivity's static mode flags and carries an active light across: a lit flash becomes
 * a lit white screen, and a lit screen becomes a lit flash. Queued BlinkTask runs are cancelled,
 * then re-posted with the new mode's delay table when the light was on and the frequency is above
 * 0.
 */
package com.welrovan.sidebar.torch;

import android.view.View;

import com.welrovan.sidebar.DrawableRes;

final class ModeClickListener implements View.OnClickListener {
    final TorchActivity activity;

    ModeClickListener(final TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (TorchActivity.blinkMode) {
            TorchActivity.blinkMode = false;
            TorchActivity.screenMode = true;
            activity.modeIcon.setImageResource(DrawableRes.modeIconScreen);
            // Saves the user's brightness mode and level before screen mode overrides them, so
            // switching back or turning off can restore them.
            activity.readBrightnessSettings();
            TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
            // The light carries over only when the flash was lit; otherwise just the mode flags
            // and icon change.
            if (TorchActivity.flashOn) {
                TorchActivity.screenOn = true;
                TorchActivity.screenBright = true;
                TorchActivity.flashOn = false;
                activity.onIcon.setImageResource(DrawableRes.torchScreenOn);
                activity.modeButton.setBackgroundResource(DrawableRes.toggleButtonOn);
                TorchActivity.rootView.setBackgroundResource(DrawableRes.screenLightBackground);
                activity.modeIcon.setImageResource(DrawableRes.modeIconScreenOn);
                activity.sliderView.setVisibility(View.INVISIBLE);
                activity.frequencyText.setVisibility(View.INVISIBLE);
                activity.flashController.turnOff();
                // Forces manual brightness at 90 percent so the white background is bright even if
                // automatic brightness was on.
                activity.setScreenBrightness(false, 90);
                if (TorchActivity.frequency > 0) {
                    TorchActivity.handler.postDelayed(TorchActivity.blinkTask, TorchActivity.screenDelays[TorchActivity.frequency]);
                }
            }
        } else {
            TorchActivity.blinkMode = true;
            TorchActivity.screenMode = false;
            activity.modeIcon.setImageResource(DrawableRes.modeIconFlash);
            if (TorchActivity.screenOn) {
                // Restores the brightness captured by readBrightnessSettings when screen mode was
                // entered.
                activity.setScreenBrightness(activity.autoBrightness, activity.brightnessLevel);
                TorchActivity.screenOn = false;
                TorchActivity.screenBright = false;
                TorchActivity.flashOn = true;
                activity.onIcon.setImageResource(DrawableRes.torchFlashOn);
                activity.modeButton.setBackgroundResource(DrawableRes.toggleButtonOff);
                TorchActivity.rootView.setBackgroundResource(DrawableRes.torchBackground);
                activity.sliderView.setVisibility(View.VISIBLE);
                activity.frequencyText.setVisibility(View.VISIBLE);
                // Frequency 0 means a steady light, so the flash is turned on directly instead of
                // through BlinkTask.
                if (TorchActivity.frequency == 0) {
                    if (!activity.flashController.isOn()) {
                        activity.flashController.turnOn();
                    }
                } else {
                    if (TorchActivity.frequency > 0) {
                        TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
                        TorchActivity.handler.postDelayed(TorchActivity.blinkTask, TorchActivity.blinkDelays[TorchActivity.frequency]);
                    }
                }
            }
        }
    }

}
