/*
 * Shows a confirmation dialog built from a mode held in static fields. setMode must be called
 * before the dialog is created, because onCreateDialog reads those fields. On Apply it tries to
 * write the settings to the system. Only if that succeeds does it save the mode id and send a
 * local broadcast carrying the mode name, which receivers read with getModeName.
 */
package com.calvetec.modes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.calvetec.battery.R;
import com.calvetec.data.ModeSettings;
import com.calvetec.storage.ModeSettingsStore;
import com.calvetec.util.ModeSettingsApplier;

/**
 * Shows a mode's settings and, on Apply, sets them on the system, saves the mode as selected and
 * tells the mode list through the local apply broadcast.
 */
public final class ApplyModeDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String EXTRA_MODE_NAME = "mode_name";

    /**
     * Static, so the pending mode lives outside the fragment's arguments and saved state, and only
     * one mode can be pending at a time.
     */
    private static String modeName;
    private static ModeSettings modeSettings;
    private static int modeId;

    public static DialogFragment newInstance() {
        return new ApplyModeDialog();
    }

    public static void setMode(String name, ModeSettings settings, int id) {
        modeName = name;
        modeSettings = settings;
        modeId = id;
    }

    public static String getModeName(Intent intent) {
        return intent.getStringExtra(EXTRA_MODE_NAME);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // Index 0 of switch_states is for off and index 1 for on, matching the ternaries below.
        String[] switchStates = context.getResources().getStringArray(R.array.switch_states);
        // Entries are picked by enum ordinal, so brightness_levels and timeout_levels must list
        // their values in enum order; for example, MIN_01 has ordinal 2 and takes the third entry.
        String message = context.getString(R.string.mode_settings_summary,
                context.getResources().getStringArray(R.array.brightness_levels)[modeSettings.getBrightness().ordinal()],
                context.getResources().getStringArray(R.array.timeout_levels)[modeSettings.getTimeout().ordinal()],
                switchStates[modeSettings.isVibrate() ? 1 : 0], switchStates[modeSettings.isWifiOn() ? 1 : 0], switchStates[modeSettings.isBluetoothOn() ? 1 : 0],
                switchStates[modeSettings.isSyncOn() ? 1 : 0], switchStates[modeSettings.isHapticFeedbackOn() ? 1 : 0]);
        return new AlertDialog.Builder(context).setTitle(modeName).setMessage(message)
                .setPositiveButton(R.string.mode_apply, this).setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = getActivity();
        // apply returns false after a SecurityException, in which case nothing is saved or
        // broadcast.
        if (ModeSettingsApplier.apply(context, modeSettings)) {
            // Writes to battery_pref, the same file that PrefHelper uses.
            ModeSettingsStore.saveModeId(context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).edit(), modeId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("apply_mode_broadcast").putExtra(EXTRA_MODE_NAME, modeName));
        }
    }
}
