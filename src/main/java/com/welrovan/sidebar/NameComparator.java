package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by label using the default-locale Collator. This gives locale-aware, human
 * alphabetical order rather than raw code-point order.
 */
final class NameComparator implements Comparator {
    final CleanerActivity activity;
    private final Collator collator;

    NameComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ToastUtils toastUtils = (ToastUtils) obj;
        ToastUtils toastUtils2 = (ToastUtils) obj2;
        return this.collator.compare(toastUtils.label, toastUtils2.label);
    }
}
