package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.util.Comparator;

/**
 * Sorts descending by data size. The long difference is cast to int, so very large gaps can flip
 * sign.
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
        return (int) (toastUtils2.dataSize - toastUtils.dataSize);
    }
}
