// Stand-in for the recyclerview library's RecyclerView (not served here): binds every adapter item to its own child and lays them out as a scrolling vertical list or grid (an item may span columns).
package android.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    // One holder per adapter item, in adapter order; child i of this view is holders.get(i).itemView.
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private boolean dataChanged;
    // rowTops[r] is the top of row r below the top padding; the last entry is the height of all rows.
    private int[] rowTops = new int[] {0};
    private int contentHeight;
    // The grid cell of each child: its row, first column and number of columns.
    private int[] rowOf = new int[0];
    private int[] columnOf = new int[0];
    private int[] spanOf = new int[0];
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    // 0 idle, 1 dragged by the user, 2 settling after smoothScrollBy.
    private int scrollState;
    private int pendingPosition = NO_POSITION;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attachedViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attachedViews.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        // Holders of the old adapter cannot be reused by the new one.
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = NO_POSITION;
        }
        holders.clear();
        dataSetChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void scrollToPosition(int position) {
        if (dataChanged || isLayoutRequested()) {
            pendingPosition = position;
            requestLayout();
            return;
        }
        showPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        // This stub jumps at once; the library's RecyclerView animates the scroll toward the
        // position.
        scrollToPosition(position);
    }

    /** Items appear and go without animation here. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Scrolls by dy over a quarter second, settling meanwhile. */
    public void smoothScrollBy(int dx, int dy) {
        final int startY = getScrollY();
        ValueAnimator animator = ValueAnimator.ofInt(0, dy).setDuration(250);
        animator.addUpdateListener(animation -> scrollTo(0, startY + (Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollState = 0;
            }
        });
        scrollState = 2;
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScrolled(this, l - oldl, t - oldt);
        }
    }

    // The adapter position of the first (or last) item showing between the top and bottom edges; -1 when none does.
    int visiblePosition(boolean last) {
        int found = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getBottom() > getScrollY() && child.getTop() < getScrollY() + getHeight()) {
                if (!last) {
                    return i;
                }
                found = i;
            }
        }
        return found;
    }

    // Scrolls the least distance that brings the item's row fully into view.
    private void showPosition(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int row = rowOf[Math.max(0, Math.min(position, count - 1))];
        int y = getScrollY();
        if (rowTops[row] < y) {
            y = rowTops[row];
        } else {
            int needed = rowTops[row + 1] + getPaddingTop() + getPaddingBottom() - getHeight();
            if (needed > y) {
                y = Math.min(needed, rowTops[row]);
            }
        }
        scrollTo(0, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // This stub scrolls the view itself, dropping x and clamping y to the content; the
        // library's RecyclerView ignores scrollTo, logs a warning, and scrolls only through
        // scrollBy, scrollToPosition and its layout manager.
        int maxY = Math.max(0, contentHeight - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    private void dataSetChanged() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    private int spanCount() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    // Puts each child in its grid cell as the grid's span size lookup asks, one column each without one.
    private void placeCells(int count, int span) {
        GridLayoutManager.SpanSizeLookup lookup = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanSizeLookup : null;
        rowOf = new int[count];
        columnOf = new int[count];
        spanOf = new int[count];
        int row = 0;
        int column = 0;
        for (int i = 0; i < count; i++) {
            spanOf[i] = lookup == null ? 1 : Math.max(1, Math.min(span, lookup.getSpanSize(i)));
            if (column + spanOf[i] > span) {
                row++;
                column = 0;
            }
            rowOf[i] = row;
            columnOf[i] = column;
            column += spanOf[i];
        }
    }

    // Makes one child per adapter item, reusing the holder at the same index when its view type still fits.
    @SuppressWarnings("unchecked")
    private void bindItems() {
        dataChanged = false;
        removeAllViewsInLayout();
        // This stub keeps a bound child for every adapter item; the library creates views only for
        // items in view and recycles the others through its pool.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int viewType = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != viewType) {
                if (holder != null) {
                    holder.position = NO_POSITION;
                }
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // An adapter may have added its new item view itself (as the last child, i.e. at index i).
            if (holder.itemView.getParent() != this) {
                addViewInLayout(holder.itemView, -1, params);
            }
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = NO_POSITION;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            bindItems();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int span = spanCount();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int columnWidth = Math.max(0, (width - paddingH) / span);
        int count = getChildCount();
        placeCells(count, span);
        int rows = count == 0 ? 0 : rowOf[count - 1] + 1;
        rowTops = new int[rows + 1];
        int widest = 0;
        int i = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (; i < count && rowOf[i] == row; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int marginsH = lp.leftMargin + lp.rightMargin;
                int marginsV = lp.topMargin + lp.bottomMargin;
                int childWidthSpec;
                if (widthMode == MeasureSpec.UNSPECIFIED) {
                    childWidthSpec = getChildMeasureSpec(widthMeasureSpec, marginsH, lp.width);
                } else if (span > 1) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth * spanOf[i] - marginsH), MeasureSpec.EXACTLY);
                } else {
                    childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), marginsH, lp.width);
                }
                int childHeightSpec;
                if (lp.height >= 0) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                } else if (lp.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - marginsV), MeasureSpec.EXACTLY);
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
                child.measure(childWidthSpec, childHeightSpec);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + marginsV);
                widest = Math.max(widest, child.getMeasuredWidth() + marginsH);
            }
            rowTops[row + 1] = rowTops[row] + rowHeight;
        }
        contentHeight = rowTops[rows] + getPaddingTop() + getPaddingBottom();
        int measuredWidth = widthMode == MeasureSpec.UNSPECIFIED ? widest * span + paddingH : width;
        int measuredHeight = resolveSize(contentHeight, heightMeasureSpec);
        setMeasuredDimension(Math.max(measuredWidth, getSuggestedMinimumWidth()),
                Math.max(measuredHeight, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = spanCount();
        int columnWidth = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight()) / span);
        int count = getChildCount();
        for (int i = 0; i < count && i < rowOf.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + columnOf[i] * columnWidth + lp.leftMargin;
            int top = getPaddingTop() + rowTops[rowOf[i]] + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (pendingPosition != NO_POSITION) {
            int position = pendingPosition;
            pendingPosition = NO_POSITION;
            showPosition(position);
        } else {
            // Keeps the scroll offset inside the (possibly shorter) content.
            scrollTo(0, getScrollY());
        }
    }

    // Follows a vertical drag; once it passes the touch slop this view owns the gesture and, if asked, scrolls with it.
    private void trackTouch(MotionEvent event, boolean scroll) {
        int action = event.getActionMasked();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = y;
            lastY = y;
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging && contentHeight > getHeight() && Math.abs(y - downY) > touchSlop) {
                dragging = true;
                scrollState = 1;
                lastY = y;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            if (dragging && scroll) {
                int dy = (int) (lastY - y);
                scrollBy(0, dy);
                lastY -= dy;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                scrollState = 0;
            }
            dragging = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackTouch(event, false);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackTouch(event, true);
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> attachedViews = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyItemInserted(int position) {
            // This stub rebinds every item; the library records just the inserted position and can
            // animate it.
            notifyDataSetChanged();
        }

        public final void notifyDataSetChanged() {
            for (int i = 0; i < attachedViews.size(); i++) {
                attachedViews.get(i).dataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = NO_POSITION;
        private int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            // This stub returns the same value as getAdapterPosition; in the library the two
            // differ while adapter changes wait for the next layout.
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
        }
    }

    public abstract static class LayoutManager {
        /**
         * This stub's manager holds only its view, and RecyclerView measures and places the
         * children itself, work that the library leaves to the LayoutManager.
         */
        RecyclerView recyclerView;
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        /**
         * This stub's listener hears only onScrolled; the library's is also told through
         * onScrollStateChanged when the scroll state changes.
         */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
