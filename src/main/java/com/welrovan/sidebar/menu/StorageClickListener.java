/*
 * Opens the cleaner screen when the storage row is tapped, then logs "sidebar_click_storage".
 * SidebarAdapter sets it on that row only while the row's preference is on.
 */
package com.welrovan.sidebar.menu;

import android.content.Intent;
import android.view.View;

import com.analytics.event.Analytics;
import com.welrovan.sidebar.CleanerActivity;

final class StorageClickListener implements View.OnClickListener {
    final SidebarAdapter owner;

    StorageClickListener(SidebarAdapter owner) {
        this.owner = owner;
        
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.owner.context, CleanerActivity.class);
        this.owner.context.startActivity(intent);
        Analytics.logEvent(this.owner.context, "sidebar_click_storage");
    }
}
