/*
 * Handles the confirm button of the swipe down dialog. It sets Workspace.mSwipeGestureOn at once,
 * because Workspace reads the setting only when it is constructed. It then stores action "1",
 * which Workspace.runGesture takes as opening the notifications. Finally it checks the box and
 * closes the dialog itself.
 */
package com.s8.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

final class SwipeDownGestureClickListener implements View.OnClickListener {
    final MaterialDialog dialog;
    final Context context;
    final CheckBoxPreference preference;

    SwipeDownGestureClickListener(Context context, CheckBoxPreference checkBoxPreference, MaterialDialog materialDialog) {
        this.context = context;
        this.preference = checkBoxPreference;
        this.dialog = materialDialog;
    }

    public final void onClick(View v) {
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.context, "pref_guesture_swipe_down", "1");
        this.preference.setChecked(true);
        this.dialog.dismiss();
    }
}
