// Part of the swipe menu library's stand-in: one row with its right swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** The row's content over its menu at the right edge; a drag to the left slides the content aside to uncover the menu. */
final class SwipeMenuLayout extends FrameLayout implements Closeable {
    private final SwipeMenuRecyclerView list;
    private final View content;
    private final LinearLayout menu;
    private final int touchSlop;
    private float downX;
    private float startX;
    private boolean dragging;

    SwipeMenuLayout(SwipeMenuRecyclerView list, View content, SwipeMenu right) {
        super(list.getContext());
        this.list = list;
        this.content = content;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        menu = new LinearLayout(getContext());
        for (int i = 0; i < right.items.size(); i++) {
            final int index = i;
            View item = right.items.get(i).makeView();
            item.setOnClickListener(v -> {
                if (list.itemClickListener != null) {
                    // This stub passes the row's child index within the list, while the library
                    // passes the row's adapter position, so the two differ once earlier rows have
                    // scrolled off.
                    list.itemClickListener.onItemClick(this, list.indexOfChild(this), index, -1);
                }
            });
            menu.addView(item);
        }
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
        ViewGroup.LayoutParams params = content.getLayoutParams();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, params == null ? LayoutParams.WRAP_CONTENT : params.height));
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void smoothCloseMenu() {
        // This stub snaps the content back at once, while the library's smoothCloseMenu animates
        // the close.
        content.setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startX = content.getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            int position = list.indexOfChild(this);
            dragging = list.moveListener == null || list.moveListener.onItemMove(position, position);
            if (dragging) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        float x = Math.max(-menu.getWidth(), Math.min(0, startX + event.getX() - downX));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging) {
            content.setTranslationX(x);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            content.setTranslationX(x < -menu.getWidth() / 2f ? -menu.getWidth() : 0);
        }
        return true;
    }
}
