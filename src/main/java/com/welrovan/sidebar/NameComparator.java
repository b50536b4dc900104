/*
 * Orders app entries alphabetically by label using the default locale's Collator, which applies
 * locale rules instead of raw char codes.
 */
package com.welrovan.sidebar;

import com.calvetec.utils.ToastUtils;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
    final CleanerActivity activity;
    private final Collator collator;

    NameComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
        // The collator is fetched once per comparator and reused for every compare.
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object first, Object second) {
        ToastUtils firstApp = (ToastUtils) first;
        ToastUtils secondApp = (ToastUtils) second;
        return this.collator.compare(firstApp.label, secondApp.label);
    }
}
