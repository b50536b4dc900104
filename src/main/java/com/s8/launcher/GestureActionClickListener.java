/*
 * Records the row picked in the gesture chooser. Rows before the last entry are the fixed actions,
 * and each stores its own position as its code. The last entry's position and every row after it
 * are apps, taken from apps by offset, and all of them store appCode. The code is saved through
 * SettingData, the swipe-down gesture may update Workspace's flag, and LauncherSetting refreshes
 * the summary before the dialog closes.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

import java.util.List;

/**
 * The gesture chooser's pick: one of the actions, or an app (code "App", its name and intent kept
 * under the gesture's key + "_string" / "_intent"); stored under the gesture's key and shown as
 * its summary.
 */
final class GestureActionClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    final Preference preference;
    final List<ResolveInfo> apps;
    final String[] entries;
    final MaterialDialog dialog;

    GestureActionClickListener(Activity activity, Preference preference, List<ResolveInfo> apps, String[] entries, MaterialDialog dialog) {
        this.activity = activity;
        this.preference = preference;
        this.apps = apps;
        this.entries = entries;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = preference.getKey();
        // With 5 entries, appCode is 4: positions 0 to 3 are actions, and position 6 is
        // apps.get(2) and stores the code "4".
        int appCode = entries.length - 1;
        if (position >= appCode) {
            ResolveInfo app = apps.get(position - appCode);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app.activityInfo.packageName, app.activityInfo.name);
            // The row's text becomes the app's display name, and the launch intent is stored as a
            // URI string that Intent.parseUri can rebuild.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key + "_string", parent.getItemAtPosition(position).toString())
                    .putString(key + "_intent", intent.toUri(0)).apply();
        }
        String code = String.valueOf(Math.min(position, appCode));
        SettingData.setGuestureAction(activity, key, code);
        if ("pref_guesture_swipe_down".equals(key)) {
            // The swipe-down gesture is on for every pick except the first row, position 0.
            Workspace.mSwipeGestureOn = position > 0;
        }
        LauncherSetting.setGuestureSummary(activity, code, key + "_string", preference, entries);
        dialog.dismiss();
    }
}
