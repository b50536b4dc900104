/*
 * Runs a flashlight in flash mode (blinkMode) or bright-screen mode (screenMode), with a
 * ruler-chosen frequency that indexes ten-entry delay tables. Its state lives in static fields
 * shared with BlinkTask and the listener classes. switchOn and switchOff drive the light, and
 * BlinkTask re-posts itself to blink. onCreate must run first because it creates the handler,
 * flash controller and root view those classes use, and onStop saves the on flag and frequency
 * that onCreate restores.
 */
package com.welrovan.sidebar.torch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.ads.AdManager;
import com.facebook.ads.y;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.LayoutRes;
import com.welrovan.sidebar.utils.SystemSettingsHelper;

public class TorchActivity extends Activity {

	public static String PREFS_NAME = "torch_config";
	static boolean blinkMode;
	/**
	 * Milliseconds between toggles for each frequency. Index 0 is never read, because frequency 0
	 * means a steady light.
	 */
	static int[] blinkDelays = { 0, 1500, 1000, 800, 600, 400, 200, 100, 50,
			20 };
	static boolean flashOn;
	static FlashController flashController;
	static int frequency;
	static Handler handler;
	static Runnable blinkTask = new BlinkTask();
	static boolean screenBright;
	static boolean screenMode;
	static boolean screenOn;
	/**
	 * Screen-mode delays, slower at high frequencies: 200 ms at 9 versus 20 ms for the flash.
	 */
	static int[] screenDelays = { 0, 1500, 1300, 1100, 900, 700, 500, 400, 300,
			200 };
	static View rootView;
	View sliderView;
	TextView frequencyText;
	ImageView onIcon, offIcon, modeIcon;
	View modeButton;
	private SharedPreferences prefs;
	boolean autoBrightness;
	int brightnessLevel;

	public static void start(Context context) {
		Intent intent = new Intent(context, TorchActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Writes system settings: the brightness mode, automatic or manual; the level is a percent
	 * scaled to 0–255, e.g. 90 becomes 229.
	 */
	final void setScreenBrightness(boolean automatic, int percent) {
		if (automatic) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		int level = (int) (255.0F * (percent / 100.0F));
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
	}

	/**
	 * Shows the on icon and starts the light for the current mode. In flash mode it lights
	 * steadily at frequency 0 or queues the first BlinkTask after one delay; in screen mode it
	 * shows a white background at forced brightness and hides the ruler.
	 */
	static void switchOn(TorchActivity activity) {
		activity.offIcon.setVisibility(View.INVISIBLE);
		activity.onIcon.setVisibility(View.VISIBLE);
		if (blinkMode) {
			activity.onIcon.setImageResource(DrawableRes.torchFlashOn);
			flashOn = true;
			if (frequency == 0) {
				flashController.turnOn();
			} else if (frequency > 0) {
				handler.removeCallbacks(blinkTask);
				handler.postDelayed(blinkTask, blinkDelays[frequency]);
			}
		} else {
			screenOn = true;
			screenBright = true;
			rootView.setBackgroundResource(DrawableRes.screenLightBackground);
			activity.onIcon.setImageResource(DrawableRes.torchScreenOn);
			activity.sliderView.setVisibility(View.INVISIBLE);
			activity.frequencyText.setVisibility(View.INVISIBLE);
			activity.modeButton.setBackgroundResource(DrawableRes.toggleButtonOn);
			activity.modeIcon.setImageResource(DrawableRes.modeIconScreenOn);
			activity.setScreenBrightness(false, 90);
			if (frequency > 0) {
				handler.removeCallbacks(blinkTask);
				handler.postDelayed(blinkTask, screenDelays[frequency]);
			}
		}
		// Notifies only when SystemSettingsHelper asks for it; switchOff ends with the same check.
		if (SystemSettingsHelper.shouldNotifyStateChange(activity)) {
			SystemSettingsHelper.notifyStateChange(activity);
		}
	}

	/**
	 * Restores the off-state views and cancels any queued blink before undoing the mode's light,
	 * so no queued step relights it.
	 */
	static void switchOff(TorchActivity activity) {
		activity.sliderView.setVisibility(View.VISIBLE);
		activity.frequencyText.setVisibility(View.VISIBLE);
		activity.modeButton.setBackgroundResource(DrawableRes.toggleButtonOff);
		activity.offIcon.setVisibility(View.VISIBLE);
		activity.onIcon.setVisibility(View.INVISIBLE);
		handler.removeCallbacks(blinkTask);
		if (screenMode) {
			screenOn = false;
			screenBright = false;
			rootView.setBackgroundResource(DrawableRes.torchBackground);
			activity.modeIcon.setImageResource(DrawableRes.modeIconScreen);
			// Puts back the brightness captured by readBrightnessSettings.
			activity.setScreenBrightness(activity.autoBrightness, activity.brightnessLevel);
		} else {
			flashOn = false;
			flashController.turnOff();
		}
		if (SystemSettingsHelper.shouldNotifyStateChange(activity)) {
			SystemSettingsHelper.notifyStateChange(activity);
		}
	}

	/**
	 * Both branches read the same level; only the automatic flag differs.
	 */
	final void readBrightnessSettings() {
		if (SystemSettingsHelper.isAutoBrightness(this)) {
			autoBrightness = true;
			brightnessLevel = SystemSettingsHelper.getBrightness(this);
		} else {
			autoBrightness = false;
			brightnessLevel = SystemSettingsHelper.getBrightness(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.torchActivity);
		prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Static state is reset on each creation, so every new instance starts in flash mode with
		// the flash marked on.
		blinkMode = true;
		flashOn = true;
		screenMode = false;
		screenOn = false;
		handler = new Handler();
		flashController = FlashController.getInstance();
		rootView = findViewById(IdRes.torchRoot);
		sliderView = findViewById(IdRes.torchSlider);
		frequencyText = (TextView) findViewById(IdRes.torchFrequencyText);
		onIcon = (ImageView) findViewById(IdRes.torchOnIcon);
		offIcon = (ImageView) findViewById(IdRes.torchOffIcon);
		modeIcon = (ImageView) findViewById(IdRes.torchModeIcon);
		if (blinkMode && flashOn) {
			offIcon.setVisibility(View.INVISIBLE);
			onIcon.setVisibility(View.VISIBLE);
			// With no saved on-state, the flash lights steadily. Otherwise the saved frequency is
			// restored, and when it is above 0 the ruler scrolls to it and blinking starts.
			if (!prefs.getBoolean("is_flashlight_on", false)) {
				flashController.turnOn();
				flashController.startPreview();
			} else {
				frequency = prefs.getInt("flashlight_blink_frequency", 0);
				if (frequency > 0) {
					frequencyText.setText(String.valueOf(frequency));
					((RulerView) sliderView).scrollToValue(frequency);
					handler.removeCallbacks(blinkTask);
					handler.postDelayed(blinkTask, blinkDelays[frequency]);
				}
			}
		}
		modeButton = findViewById(IdRes.torchToggleButton);
		((RulerView) sliderView)
				.setListener(new SliderListener(this));
		modeButton.setOnClickListener(new ToggleClickListener(this));
		offIcon.setOnClickListener(new PowerClickListener(this));
		modeIcon.setOnClickListener(new ModeClickListener(this));

		// Captures the user's brightness so screen mode can restore it later.
		readBrightnessSettings();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the flash off, the controller is released and the static state cleared; with it on,
		// only a steady flash (frequency 0) drops the handler.
		if (!flashOn) {
			flashController.release();
			handler.removeCallbacks(blinkTask);
			handler = null;
			flashController = null;
			frequency = 0;
		} else {
			if (frequency == 0) {
				handler.removeCallbacks(blinkTask);
				handler = null;
			}
		}
		rootView = null;
		// Releases the ad held under the "torch" key when one is returned.
		y ad = AdManager.getInstance(getApplicationContext()).getAd("torch");
		if(ad != null) {
			AdManager.releaseAd(ad);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the on flag, plus the frequency only while the flash is on; onCreate reads both
		// keys back.
		prefs.edit().putBoolean("is_flashlight_on", flashOn).commit();
		SharedPreferences.Editor editor = prefs.edit();
		int savedFrequency;
		if (flashOn) {
			savedFrequency = frequency;
		} else {
			savedFrequency = 0;
		}
		editor.putInt("flashlight_blink_frequency", savedFrequency).commit();

		// Restores the user's brightness whenever the screen is left, even if screen mode had
		// forced it.
		setScreenBrightness(autoBrightness, brightnessLevel);
	}
}
