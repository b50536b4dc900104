package com.welrovan.sidebar;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Message;

import com.calvetec.utils.ToastUtils;

import java.util.List;

/**
 * Receives package size results and writes each into the list item of its package. Every result,
 * failed ones too, is counted towards completion.
 */
final class StorageStatsObserver extends IPackageStatsObserver.Stub {
    final CleanerActivity activity;
    final List packages;

    StorageStatsObserver(CleanerActivity cleanerActivity, List list) {
        this.activity = cleanerActivity;
        this.packages = list;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        if (succeeded) {
            for (Object item : this.activity.mAppsListItem) {
                if (((ToastUtils) item).packageName.equals(packageStats.packageName)) {
                    ((ToastUtils) item).dataSize = packageStats.dataSize;
                    ((ToastUtils) item).codeSize = packageStats.codeSize + packageStats.dataSize;
                }
            }
        }
        this.activity.lock.lock();
        try {
            this.activity.count++;
            // Once every package has reported, sizesLoaded is set and message 1 is sent.
            if (this.activity.count >= this.packages.size()) {
                this.activity.sizesLoaded = true;
                Message message = this.activity.myHandler.obtainMessage();
                message.what = 1;
                this.activity.myHandler.sendMessage(message);
            }
        } catch (Exception e) {
        }
        this.activity.lock.unlock();
    }
}
