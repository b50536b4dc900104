package com.welrovan.sidebar;

import com.example.search.model.AppSearchItem;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders search results by name using the default-locale Collator.
 */
final class SearchResultNameComparator implements Comparator {
    final CleanerActivity activity;
    private final Collator collator;

    SearchResultNameComparator(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppSearchItem appSearchItem = (AppSearchItem) obj;
        AppSearchItem appSearchItem2 = (AppSearchItem) obj2;
        return this.collator.compare(appSearchItem.name, appSearchItem2.name);
    }
}
