/*
 * Fills in an app entry's icon and label on the looper passed to the constructor, then posts a
 * refresh of the choose-apps adapter through the activity's handler.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AppInfoLoadHandler extends Handler {
    final ChooseAppsActivity activity;

    AppInfoLoadHandler(ChooseAppsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each message must carry an AppItem whose info is set, or the cast and load calls fail.
        AppItem item = (AppItem) msg.obj;
        item.icon = item.info.loadIcon(this.activity.getPackageManager());
        item.label = item.info.loadLabel(this.activity.getPackageManager()).toString();
        // The refresh is posted rather than run here, so the adapter is touched only on the
        // handler's thread.
        this.activity.handler.post(new NotifyAdapterRunnable(this));
    }
}
