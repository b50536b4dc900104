package com.s8.launcher;

import android.preference.Preference;

import com.s8.launcher.setting.pref.GestureAndButtonsPrefActivity;

/**
 * Opens the gestures and buttons screen from the settings list.
 */
final class GesturePrefClickListener implements Preference.OnPreferenceClickListener {

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        GestureAndButtonsPrefActivity.startPrefActivity(preference.getContext());
        // Returning true marks the click as handled, so the preference does nothing more with it.
        return true;
    }
}
