/*
 * Builds one cleaner-list entry per message on this handler's looper. The message carries an
 * ApplicationInfo, and the handler reads that app's package info, label, icon and first-install
 * time from the activity's package manager. The finished entry is posted to the activity's
 * mHandler, where AddAppRunnable appends it to the list.
 */
package com.welrovan.sidebar;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvetec.utils.ToastUtils;

import java.util.Date;

final class PackageInfoHandler extends Handler {
    final CleanerActivity activity;

    PackageInfoHandler(CleanerActivity cleanerActivity, Looper looper) {
        super(looper);
        this.activity = cleanerActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        ApplicationInfo applicationInfo = (ApplicationInfo) message.obj;
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.activity.pm.getPackageInfo(applicationInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package that is not found is logged and dropped, and no entry is made for it.
        if (packageInfo == null) {
            return;
        }
        // firstInstallTime is in epoch milliseconds, so it converts directly into the Date that
        // InstallDateComparator sorts on.
        ToastUtils item = new ToastUtils(applicationInfo.packageName, applicationInfo.loadLabel(this.activity.pm).toString(), applicationInfo.loadIcon(this.activity.pm), new Date(packageInfo.firstInstallTime));
        this.activity.mHandler.post(new AddAppRunnable(this, item));
    }
}
