/*
 * Orders app entries by installDate, newest first, by comparing the second argument's date with
 * the first's.
 */
package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.util.Comparator;

final class InstallDateComparator implements Comparator {
    final CleanerActivity activity;

    InstallDateComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    /**
     * Any exception, such as a null installDate, makes the pair compare as equal instead of
     * failing the sort.
     */
    private static int compareByInstallDate(ToastUtils first, ToastUtils second) {
        try {
            return second.installDate.compareTo(first.installDate);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        return compareByInstallDate((ToastUtils) first, (ToastUtils) second);
    }
}
