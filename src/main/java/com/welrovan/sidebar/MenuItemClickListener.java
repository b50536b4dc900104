/*
 * Turns a swipe-menu tap into a toggle of one stored feature flag, then redraws the config list.
 * Positions 0 to 3 each map to their own preferences file and boolean key. The current value is
 * read with a default, inverted and written back with commit, and the preferences object is also
 * left in the activity's prefs field. Any other position changes nothing but still notifies the
 * adapter.
 */
package com.welrovan.sidebar;

import android.content.Context;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

/**
 * Handles taps on a swipe-menu item. The row's position selects which feature flag to flip; the
 * item's index and the side are ignored.
 */
final class MenuItemClickListener implements OnSwipeMenuItemClickListener {
    final SiderBarConfigActivity activity;

    MenuItemClickListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Closeable menu, int position, int menuPosition, int direction) {
        // The menu is closed first on every tap, whatever the position.
        menu.smoothCloseMenu();
        if (position == 0) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
            // A missing key reads as true, so the first tap on row 0 stores false.
            if (this.activity.prefs.getBoolean("showMemoryClean", true)) {
                this.activity.prefs.edit().putBoolean("showMemoryClean", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showMemoryClean", true).commit();
            }
        } else if (position == 1) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
            if (this.activity.prefs.getBoolean("showBatteryManage", true)) {
                this.activity.prefs.edit().putBoolean("showBatteryManage", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showBatteryManage", true).commit();
            }
        } else if (position == 2) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
            if (this.activity.prefs.getBoolean("showStorageManage", true)) {
                this.activity.prefs.edit().putBoolean("showStorageManage", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showStorageManage", true).commit();
            }
        } else if (position == 3) {
            this.activity.prefs = this.activity.context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
            // This row's default is SidebarContainerView.defaultLoadNews rather than true, so the
            // first tap stores the inverse of that default.
            if (this.activity.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews)) {
                this.activity.prefs.edit().putBoolean("load_news", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("load_news", true).commit();
            }
        }
        // commit has already written the value synchronously, so the list rebinds after the flag
        // has changed.
        this.activity.adapter.notifyDataSetChanged();
    }
}
