/*
 * Calls refresh on the cleaner activity's mCleanupToolView when run, so that refresh can be posted
 * to a handler.
 */
package com.welrovan.sidebar;

final class RefreshToolViewRunnable implements Runnable {
    final CleanerActivity activity;

    RefreshToolViewRunnable(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final void run() {
        this.activity.mCleanupToolView.refresh();
    }
}
