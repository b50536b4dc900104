/*
 * Orders search results alphabetically by name with the default locale's Collator. Elements must
 * be AppSearchItem, and the held activity plays no part in the comparison.
 */
package com.welrovan.sidebar;

import com.example.search.model.AppSearchItem;

import java.text.Collator;
import java.util.Comparator;

final class SearchResultNameComparator implements Comparator {
    final CleanerActivity activity;
    private final Collator collator;

    SearchResultNameComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
        // The collator is created once, so each compare reuses the same locale rules.
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object first, Object second) {
        AppSearchItem firstItem = (AppSearchItem) first;
        AppSearchItem secondItem = (AppSearchItem) second;
        return this.collator.compare(firstItem.name, secondItem.name);
    }
}
