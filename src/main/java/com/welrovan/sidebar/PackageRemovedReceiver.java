package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvetec.utils.ToastUtils;

/**
 * Takes an uninstalled app out of the cleaner's list (not when it is only being replaced by an
 * update).
 */
final class PackageRemovedReceiver extends BroadcastReceiver {
    final CleanerActivity activity;

    PackageRemovedReceiver(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // An update also sends this broadcast with EXTRA_REPLACING set, and the app stays
        // installed, so its row is kept.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        // The list items are read as ToastUtils and matched by package name; every row for that
        // package is dropped.
        activity.mAppsListItem.removeIf(item -> packageName.equals(((ToastUtils) item).packageName));
        activity.mInstallAdapter.notifyDataSetChanged();
    }
}
