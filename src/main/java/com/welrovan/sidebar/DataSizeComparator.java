/*
 * Orders app entries by dataSize, largest first; each argument is cast to ToastUtils, so any other
 * element type throws ClassCastException.
 */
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
    public final int compare(Object first, Object second) {
        ToastUtils firstApp = (ToastUtils) first;
        ToastUtils secondApp = (ToastUtils) second;
        // The operands are swapped: for 5 against 8 the call compares 8 with 5, which is positive,
        // so 8 goes first.
        return Long.compare(secondApp.dataSize, firstApp.dataSize);
    }
}
