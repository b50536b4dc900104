package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.util.Comparator;

/**
 * Sorts descending by data size.
 */
final class DataSizeComparator implements Comparator {
    final CleanerActivity activity;

    DataSizeComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ToastUtils toastUtils = (ToastUtils) obj;
        ToastUtils toastUtils2 = (ToastUtils) obj2;
        return Long.compare(toastUtils2.dataSize, toastUtils.dataSize);
    }
}
