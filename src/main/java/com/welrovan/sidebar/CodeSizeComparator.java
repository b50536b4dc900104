package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.util.Comparator;

/**
 * Sorts descending by code size. Casting the long difference to int can overflow when sizes differ
 * by more than about 2 GB.
 */
final class CodeSizeComparator implements Comparator {
    final CleanerActivity activity;

    CodeSizeComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ToastUtils toastUtils = (ToastUtils) obj;
        ToastUtils toastUtils2 = (ToastUtils) obj2;
        return (int) (toastUtils2.codeSize - toastUtils.codeSize);
    }
}
