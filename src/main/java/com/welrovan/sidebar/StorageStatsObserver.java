package com.welrovan.sidebar;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Message;

import com.calvetec.utils.ToastUtils;

import java.util.List;

/**
 * Receives package size results in request order. The shared static index says which list item
 * each result belongs to.
 */
final class StorageStatsObserver extends IPackageStatsObserver.Stub {
    final CleanerActivity activity;
    final List packages;

    StorageStatsObserver(CleanerActivity cleanerActivity, List list) {
        this.activity = cleanerActivity;
        this.packages = list;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean z) {
        // Failed stats are ignored entirely: they advance neither the index nor the count. With a
        // failure, completion is never signalled.
        if (z) {
            ((ToastUtils) this.activity.mAppsListItem.get(CleanerActivity.index)).dataSize = packageStats.dataSize;
            ((ToastUtils) this.activity.mAppsListItem.get(CleanerActivity.index)).codeSize = packageStats.codeSize;
            if (CleanerActivity.index >= this.packages.size()) {
                CleanerActivity.index = 0;
            } else {
                CleanerActivity.index++;
            }
            this.activity.lock.lock();
            try {
                this.activity.count++;
                // Once every package has reported, T is set, message 1 is sent and index is reset
                // for the next run.
                if (this.activity.count >= this.packages.size()) {
                    this.activity.T = true;
                    Message obtainMessage = this.activity.myHandler.obtainMessage();
                    obtainMessage.what = 1;
                    this.activity.myHandler.sendMessage(obtainMessage);
                    CleanerActivity.index = 0;
                }
            } catch (Exception e) {
            }
            this.activity.lock.unlock();
        }
    }
}
