/*
 * Lists the activity's tools plus one trailing footer row. A row is shown checked when its
 * position is in checkedPositions; a row whose label is in savedApps is added there during
 * binding. Each row's checkbox gets a ToolCheckListener that updates both collections. The footer
 * is sized to the navigation bar height when the device has one.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrovan.sidebar.utils.NavigationBarUtils;
import com.welrovan.sidebar.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.List;

final class ToolsAdapter extends RecyclerView.Adapter {
    final ChooseAppsActivity activity;
    /**
     * Maps row position to tool label for each checked row; it is filled during binding from
     * savedApps and by ToolCheckListener.
     */
    HashMap checkedPositions = new HashMap();
    Context context;
    private List items;
    private LayoutInflater inflater;

    public ToolsAdapter(ChooseAppsActivity chooseAppsActivity, Context context, List list) {
        this.activity = chooseAppsActivity;
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    // one extra position for the footer
    @Override
    public final int getItemCount() {
        return this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is the position itself, so onCreateViewHolder can spot the footer by
        // comparing against the last index.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String label = "";
        // With 4 tools getItemCount is 5, so position 4 is the footer and positions 0 to 3 index
        // items.
        if (position == getItemCount() - 1) {
            // Without a navigation bar the footer keeps the height from its layout.
            if (NavigationBarUtils.hasNavigationBar(this.context)) {
                ViewGroup.LayoutParams layoutParams = ((FooterViewHolder) holder).contentView.getLayoutParams();
                layoutParams.height = StatusBarUtils.getNavigationBarHeight(this.context);
                ((FooterViewHolder) holder).contentView.setLayoutParams(layoutParams);
                return;
            }
            return;
        }
        label = ((AppItem) this.items.get(position)).label;
        ((ToolViewHolder) holder).position = position;
        // A label found in savedApps is recorded here, so its box binds as checked.
        if (this.activity.savedApps != null && this.activity.savedApps.contains(label)) {
            this.checkedPositions.put(((ToolViewHolder) holder).position, label);
        }
        ((ToolViewHolder) holder).iconView.setImageDrawable(((AppItem) this.items.get(position)).icon);
        ((ToolViewHolder) holder).titleView.setText(((AppItem) this.items.get(position)).label);
        if (this.checkedPositions.containsKey(((ToolViewHolder) holder).position)) {
            ((ToolViewHolder) holder).checkBox.setChecked(true);
        } else {
            ((ToolViewHolder) holder).checkBox.setChecked(false);
        }
        ((ToolViewHolder) holder).checkBox.setOnCheckedChangeListener(new ToolCheckListener(this, holder, label));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because viewType equals the position, this matches only the last position, which gets
        // the footer layout.
        if (viewType == getItemCount() - 1) {
            return new FooterViewHolder(this, this.inflater.inflate(LayoutRes.chooseAppsFooter, parent, false));
        }
        return new ToolViewHolder(this, this.inflater.inflate(LayoutRes.chooseAppsItem, parent, false));
    }
}
