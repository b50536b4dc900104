/*
 * Maps the toolbar's sort menu items to the activity's sort methods, each applied to
 * mAppsListItem, then refreshes the list.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class SortMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final CleanerActivity activity;

    SortMenuItemListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // For an unknown id nothing is sorted, but the adapter is still refreshed.
        if (menuItem.getItemId() == IdRes.menuSortName) {
            this.activity.sortByName(this.activity.mAppsListItem);
        } else if (menuItem.getItemId() == IdRes.menuSortSize) {
            this.activity.sortByCodeSize(this.activity.mAppsListItem);
        } else if (menuItem.getItemId() == IdRes.menuSortDate) {
            this.activity.sortByInstallDate(this.activity.mAppsListItem);
        }
        this.activity.mInstallAdapter.notifyDataSetChanged();
        // Returning true reports the click as handled for every item.
        return true;
    }
}
