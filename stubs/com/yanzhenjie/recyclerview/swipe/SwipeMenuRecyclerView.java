// Stand-in for the swipe menu library's SwipeMenuRecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.a.c;

/** A list whose rows (from an m adapter) carry swipe menus made by its creator. */
public class SwipeMenuRecyclerView extends RecyclerView {
    n creator;
    b itemClickListener;
    c moveListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(n creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(b listener) {
        itemClickListener = listener;
    }

    /** Asked before a row is swiped. */
    public void setOnItemMoveListener(c listener) {
        moveListener = listener;
    }
}
