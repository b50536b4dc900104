/*
 * Sets up a list row that holds a nested RecyclerView. The constructor finds the row's container
 * and inner list, sizes the list to one or two rows of items, and appends a divider styled for the
 * dark or light background. All of this happens once at construction, so the height stays fixed
 * for the item count the holder was built with.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DimenRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.view.RippleView;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public static final String tag = RecyclerHolder.class.getSimpleName();
    public LinearLayout container;
    public RecyclerView recycler;

    public RecyclerHolder(Context context, View view, int itemCount) {
        super(view);
        container = (LinearLayout) view.findViewById(IdRes.recyclerContainer);
        recycler = (RecyclerView) view.findViewById(IdRes.recyclerList);
        ViewGroup.LayoutParams layoutParams = recycler.getLayoutParams();
        // one row up to five items, two rows beyond
        itemCount = itemCount > 5 ? 2 : 1;
        // Each row is 74dp plus the item spacing. For example, 8 items turn itemCount into 2, so
        // the list is twice that height.
        layoutParams.height = itemCount * (RippleView.dpToPx(recycler.getContext(), 74.0F) + RippleView.getItemSpacing(recycler.getContext()));
        recycler.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams params;
        View divider;
        if (SiderBarConfigActivity.getBackgroundStyle(context) == 1) {
            // The divider spans the container width; only the dark divider gets side margins.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(DimenRes.dividerHeightDark));
            params.leftMargin = (int) context.getResources().getDimension(DimenRes.dividerMargin);
            params.rightMargin = (int) context.getResources().getDimension(DimenRes.dividerMargin);
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(ColorRes.dividerDark));
        } else {
            // Any style other than 1 lands here, including values that are not recognised, and
            // gets the light divider height and colour.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(DimenRes.dividerHeightLight));
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(ColorRes.dividerLight));
        }
        // The two-argument addView appends after the container's existing children, so the divider
        // sits below them.
        container.addView(divider, params);
    }
}
