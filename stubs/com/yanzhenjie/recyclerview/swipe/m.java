// Stand-in for the swipe menu library's SwipeMenuAdapter, in its shortened name.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** An adapter whose rows get the swipe menus of the SwipeMenuRecyclerView that shows them. */
public abstract class m extends RecyclerView.Adapter {

    /** The holder for a row's view (the row with its menus). */
    public abstract RecyclerView.ViewHolder a(View view);

    /** The row's own content view. */
    public abstract View a(ViewGroup parent);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = a(parent);
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).creator != null) {
            l left = new l();
            l right = new l();
            ((SwipeMenuRecyclerView) parent).creator.a(left, right, viewType);
            if (!right.items.isEmpty()) {
                content = new SwipeMenuLayout((SwipeMenuRecyclerView) parent, content, right);
            }
        }
        return a(content);
    }
}
