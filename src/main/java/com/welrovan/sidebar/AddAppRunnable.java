/*
 * Runs on the thread of the activity's mHandler to append one app entry to the activity's app
 * list, make mAppsListItem refer to that same list, and refresh the install adapter.
 */
package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

final class AddAppRunnable implements Runnable {
    final PackageInfoHandler handler;
    final ToastUtils item;

    AddAppRunnable(PackageInfoHandler handler, ToastUtils item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final void run() {
        this.handler.activity.app.add(this.item);
        this.handler.activity.mAppsListItem = this.handler.activity.app;
        // When no adapter is set yet, the refresh is skipped, but the entry stays in the list.
        if (this.handler.activity.mInstallAdapter != null) {
            this.handler.activity.mInstallAdapter.notifyDataSetChanged();
        }
    }
}
