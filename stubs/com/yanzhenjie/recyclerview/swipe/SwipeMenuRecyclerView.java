// Stand-in for the swipe menu library's SwipeMenuRecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

/** A list whose rows (from a SwipeMenuAdapter) carry swipe menus made by its creator. */
public class SwipeMenuRecyclerView extends RecyclerView {
    SwipeMenuCreator creator;
    OnSwipeMenuItemClickListener itemClickListener;
    OnItemMoveListener moveListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Asked before a row is swiped. */
    public void setOnItemMoveListener(OnItemMoveListener listener) {
        moveListener = listener;
    }
}
