/*
 * Records the sidebar switch state twice: in the activity's initialEnabled field, and in the
 * default shared preferences under pref_desktop_enable_side_bar, written synchronously with
 * commit.
 */
package com.welrovan.sidebar;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class SidebarToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SiderBarConfigActivity activity;

    SidebarToggleListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.initialEnabled = isChecked;
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("pref_desktop_enable_side_bar", isChecked).commit();
    }
}
