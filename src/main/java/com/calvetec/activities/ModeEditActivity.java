/*
 * Loads the ModeItem passed in the launch intent into the form's spinners and checkboxes. On Save
 * it builds a new ModeSettings from the form, writes the name and the settings into battery_pref,
 * and finishes with RESULT_OK. Each spinner maps to an enum constant by position, so the spinner
 * entries must be in the same order as BrightnessLevel and TimeoutLevel.
 */
package com.calvetec.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvetec.battery.R;
import com.calvetec.data.BrightnessLevel;
import com.calvetec.data.ModeItem;
import com.calvetec.data.ModeSettings;
import com.calvetec.data.TimeoutLevel;
import com.calvetec.util.ModeSettingsApplier;

/**
 * Edits the custom mode's name and settings and saves them where the mode list reads them.
 */
public class ModeEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Key under which createIntent stores the ModeItem and onCreate reads it back.
     */
    private static final String EXTRA_MODE = "mode";

    private EditText nameEdit;
    private Spinner brightnessSpinner;
    private Spinner timeoutSpinner;
    private CheckBox vibrateBox;
    private CheckBox wifiBox;
    private CheckBox bluetoothBox;
    private CheckBox syncBox;
    private CheckBox hapticBox;

    /**
     * ModeItem is Serializable, so the whole item travels in the intent, settings included.
     */
    public static Intent createIntent(Context context, ModeItem item) {
        return new Intent(context, ModeEditActivity.class).putExtra(EXTRA_MODE, item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_edit);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        brightnessSpinner = (Spinner) findViewById(R.id.edit_brightness);
        timeoutSpinner = (Spinner) findViewById(R.id.edit_timeout);
        vibrateBox = (CheckBox) findViewById(R.id.edit_vibrate);
        wifiBox = (CheckBox) findViewById(R.id.edit_wifi);
        bluetoothBox = (CheckBox) findViewById(R.id.edit_bluetooth);
        syncBox = (CheckBox) findViewById(R.id.edit_sync);
        hapticBox = (CheckBox) findViewById(R.id.edit_haptic);
        findViewById(R.id.edit_save).setOnClickListener(this);

        // The intent must come from createIntent with an item whose settings are set; a null item
        // or null settings throws here.
        ModeItem item = (ModeItem) getIntent().getSerializableExtra(EXTRA_MODE);
        ModeSettings settings = item.getSettings();
        nameEdit.setText(item.getName());
        // Selection by ordinal: PERCENT_50 has ordinal 3, so the fourth spinner entry is selected.
        brightnessSpinner.setSelection(settings.getBrightness().ordinal());
        timeoutSpinner.setSelection(settings.getTimeout().ordinal());
        vibrateBox.setChecked(settings.isVibrate());
        wifiBox.setChecked(settings.isWifiOn());
        bluetoothBox.setChecked(settings.isBluetoothOn());
        syncBox.setChecked(settings.isSyncOn());
        hapticBox.setChecked(settings.isHapticFeedbackOn());
    }

    @Override
    public void onClick(View v) {
        // A fresh object is built from the form, so the item's own settings are left untouched.
        ModeSettings settings = new ModeSettings();
        // Inverse of the ordinal mapping in onCreate; position 0 gives AUTO, which saveSettings
        // stores as -1.
        settings.setBrightness(BrightnessLevel.values()[brightnessSpinner.getSelectedItemPosition()]);
        settings.setTimeout(TimeoutLevel.values()[timeoutSpinner.getSelectedItemPosition()]);
        settings.setVibrate(vibrateBox.isChecked());
        settings.setWifiOn(wifiBox.isChecked());
        settings.setBluetoothOn(bluetoothBox.isChecked());
        settings.setSyncOn(syncBox.isChecked());
        settings.setHapticFeedbackOn(hapticBox.isChecked());
        // Same preference file that PrefHelper and ApplyModeDialog use.
        SharedPreferences pref = getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        // The name is committed in its own edit before the settings, so these are two separate
        // commits.
        pref.edit().putString("custom_mode_name", nameEdit.getText().toString()).commit();
        ModeSettingsApplier.saveSettings(settings, pref.edit());
        // Lets the caller know that the stored custom mode was rewritten.
        setResult(RESULT_OK);
        finish();
    }
}
