/*
 * Builds the battery card's look once, when the holder is made: the saved sidebar background style
 * picks between a dark and a light variant of title colour, summary visibility and a bottom
 * divider, and setExpanded later shows or collapses the whole card inside the RecyclerView.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.view.BatteryManageView;

/** The battery card: title, summary and battery level, styled dark or light like the storage card. */
public final class BatteryHolder extends RecyclerView.ViewHolder {
    private final BatteryManageView batteryView;

    public BatteryHolder(Context context, View view) {
        super(view);
        batteryView = (BatteryManageView) view.findViewById(com.welrovan.gsl.R.id.batteryManageView);
        TextView title = (TextView) view.findViewById(IdRes.itemTitle);
        // Style 1 is the dark variant; any other value gives the light one.
        boolean dark = SiderBarConfigActivity.getBackgroundStyle(context) == 1;
        view.findViewById(IdRes.itemSummary).setVisibility(dark ? View.GONE : View.VISIBLE);
        Resources res = context.getResources();
        title.setTextColor(dark ? Color.WHITE : res.getColor(ColorRes.titleColor));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) res.getDimension(dark ? DimenRes.dividerHeightStyleOne : DimenRes.dividerHeightStyleTwo));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (dark) {
            params.leftMargin = params.rightMargin = (int) res.getDimension(DimenRes.dividerMargin);
        }
        // A new divider is added on each construction, so one holder per card view keeps it to a
        // single line along the bottom edge; side margins are set only in the dark variant.
        View divider = new View(context);
        divider.setBackgroundColor(res.getColor(dark ? ColorRes.dividerColorStyleOne : ColorRes.dividerColorStyleTwo));
        ((RelativeLayout) view.findViewById(IdRes.itemContainer)).addView(divider, params);
    }

    /** Shows the card, or hides it taking no space. */
    public void setExpanded(boolean expanded) {
        // The cast needs the item view to carry RecyclerView layout params; zero size together
        // with GONE leaves no gap, and setLayoutParams applies the change.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = expanded ? RecyclerView.LayoutParams.MATCH_PARENT : 0;
        params.height = expanded ? RecyclerView.LayoutParams.WRAP_CONTENT : 0;
        itemView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        itemView.setLayoutParams(params);
    }

    public BatteryManageView getBatteryView() {
        return batteryView;
    }

    public View getItemView() {
        return itemView;
    }
}
