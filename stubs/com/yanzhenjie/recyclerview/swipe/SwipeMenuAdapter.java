// Stand-in for the swipe menu library's SwipeMenuAdapter.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** An adapter whose rows get the swipe menus of the SwipeMenuRecyclerView that shows them. */
public abstract class SwipeMenuAdapter extends RecyclerView.Adapter {

    /** The holder for a row's view (the row with its menus). */
    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType);

    /** The row's own content view. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).creator != null) {
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            ((SwipeMenuRecyclerView) parent).creator.onCreateMenu(left, right, viewType);
            // The left menu is dropped here; the library shows both sides.
            if (!right.items.isEmpty()) {
                content = new SwipeMenuLayout((SwipeMenuRecyclerView) parent, content, right);
            }
        }
        return onCompatCreateViewHolder(content, viewType);
    }
}
