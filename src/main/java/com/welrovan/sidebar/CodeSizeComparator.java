/*
 * Orders app entries by codeSize, largest first; StorageStatsObserver stores code plus data size
 * in that field.
 */
package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.util.Comparator;

/**
 * Sorts descending by code size.
 */
final class CodeSizeComparator implements Comparator {
    final CleanerActivity activity;

    CodeSizeComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final int compare(Object first, Object second) {
        ToastUtils firstApp = (ToastUtils) first;
        ToastUtils secondApp = (ToastUtils) second;
        // The arguments are swapped: sizes 10 and 30 give Long.compare(30, 10) > 0, so 30 sorts
        // first.
        return Long.compare(secondApp.codeSize, firstApp.codeSize);
    }
}
