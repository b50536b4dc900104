package com.welrovan.sidebar;

import com.yanzhenjie.recyclerview.swipe.a_2;
import com.yanzhenjie.recyclerview.swipe.b;

/**
 * Handles taps on a swipe-menu item. The first int selects which feature flag to flip; the other
 * two ints are ignored.
 */
final class MenuItemClickListener implements b {
    final SiderBarConfigActivity activity;

    MenuItemClickListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 menu, int i, int i2, int i3) {
        // The open menu is closed before the flag changes, so the row redraws in its closed state.
        menu.a();
        // Rows 0 to 3 each flip a boolean stored in its own preferences file. Any other value only
        // closes the menu and notifies the adapter.
        if (i == 0) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowMemoryClean", 0);
            if (this.activity.prefs.getBoolean("showMemoryClean", true)) {
                this.activity.prefs.edit().putBoolean("showMemoryClean", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showMemoryClean", true).commit();
            }
        } else if (i == 1) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowBatteryManage", 0);
            if (this.activity.prefs.getBoolean("showBatteryManage", true)) {
                this.activity.prefs.edit().putBoolean("showBatteryManage", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showBatteryManage", true).commit();
            }
        } else if (i == 2) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowStorageManage", 0);
            if (this.activity.prefs.getBoolean("showStorageManage", true)) {
                this.activity.prefs.edit().putBoolean("showStorageManage", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showStorageManage", true).commit();
            }
        } else if (i == 3) {
            this.activity.prefs = this.activity.context.getSharedPreferences("LoadNews", 0);
            // The fallback value here comes from a shared default, while the other three flags
            // fall back to true.
            if (this.activity.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews)) {
                this.activity.prefs.edit().putBoolean("load_news", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("load_news", true).commit();
            }
        }
        // Rows read their flags during binding, so a full rebind shows the new state.
        this.activity.adapter.notifyDataSetChanged();
    }
}
