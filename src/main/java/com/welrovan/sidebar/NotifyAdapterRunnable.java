/*
 * Posted by AppInfoLoadHandler after an item's icon and label are loaded; it refreshes the
 * choose-apps adapter and does nothing while that adapter is null.
 */
package com.welrovan.sidebar;

final class NotifyAdapterRunnable implements Runnable {
    final AppInfoLoadHandler loader;

    NotifyAdapterRunnable(AppInfoLoadHandler loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader.activity.adapter != null) {
            this.loader.activity.adapter.notifyDataSetChanged();
        }
    }
}
