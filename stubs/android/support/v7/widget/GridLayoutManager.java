// Stand-in for the recyclerview library's GridLayoutManager (not served here): tells RecyclerView how many columns to use.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount must be at least 1: " + spanCount);
        }
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int findFirstVisibleItemPosition() {
        // Throws before setLayoutManager, where the library returns -1.
        return recyclerView.visiblePosition(false);
    }

    public int findLastVisibleItemPosition() {
        return recyclerView.visiblePosition(true);
    }

    /** Tells how many columns each item takes. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
