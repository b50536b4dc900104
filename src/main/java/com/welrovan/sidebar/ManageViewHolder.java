/*
 * RecyclerView holder for a sidebar management row. The constructor looks up the container,
 * storage view, title and summary, then styles the row and appends a bottom divider according to
 * SiderBarConfigActivity's background style. The style is read once, when the holder is built, so
 * holders created before a style change keep the old look until new holders are made.
 * setItemVisible hides or shows the row by changing its size and visibility, without touching any
 * adapter data.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.view.StorageManageView;

public final class ManageViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    /**
     * Null when the inflated layout has no storageManageView child.
     */
    private StorageManageView storageView;
    private View view;
    public TextView primaryText;
    public TextView secondaryText;

    public ManageViewHolder(Context context, View view) {
        super(view);
        RelativeLayout.LayoutParams layoutParams;
        // view2 is the divider view, which is created in either branch and added to the container
        // at the end.
        View view2;
        this.container = (RelativeLayout) view.findViewById(IdRes.itemContainer);
        this.storageView = (StorageManageView) view.findViewById(IdRes.storageManageView);
        this.view = view;
        this.primaryText = (TextView) view.findViewById(IdRes.itemTitle);
        this.secondaryText = (TextView) view.findViewById(IdRes.itemSummary);
        // Style 1 hides the summary, draws the title in white and uses an inset divider. Any
        // other value gets the visible summary and a full-width divider.
        if (SiderBarConfigActivity.getBackgroundStyle(context) == 1) {
            this.secondaryText.setVisibility(View.GONE);
            this.primaryText.setTextColor(Color.WHITE);
            // The divider height comes from a dimension resource and is cut to whole pixels by the
            // int cast.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(DimenRes.dividerHeightStyleOne));
            // The divider sits along the bottom edge of the container.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = (int) context.getResources().getDimension(DimenRes.dividerMargin);
            layoutParams.rightMargin = (int) context.getResources().getDimension(DimenRes.dividerMargin);
            view2 = new View(context);
            view2.setBackgroundColor(context.getResources().getColor(ColorRes.dividerColorStyleOne));
        } else {
            this.secondaryText.setVisibility(View.VISIBLE);
            this.primaryText.setTextColor(context.getResources().getColor(ColorRes.titleColor));
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(DimenRes.dividerHeightStyleTwo));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view2 = new View(context);
            view2.setBackgroundColor(context.getResources().getColor(ColorRes.dividerColorStyleTwo));
        }
        // Each holder adds exactly one divider, at construction, so rebinding a reused holder does
        // not stack more dividers.
        this.container.addView(view2, layoutParams);
    }

    public final StorageManageView getStorageView() {
        // Returns null when the layout lacks the storage view.
        if (this.storageView == null) {
            return null;
        }
        return this.storageView;
    }

    /**
     * GONE alone could leave a gap in some layouts, so a hidden row also gets a 0x0 size. Visible
     * rows get wrap_content height and match_parent width.
     */
    public final void setItemVisible(boolean z) {
        // The cast requires the item view's layout params to be RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
        if (z) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            this.itemView.setVisibility(View.VISIBLE);
        } else {
            this.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // The params are set back so that the new size takes effect through a fresh layout pass.
        this.itemView.setLayoutParams(layoutParams);
    }

    public final View getRootView() {
        // This is the view passed to the constructor, which is also itemView.
        return this.view;
    }
}
