/*
 * Holds the icon, title and checkbox of one tool row. ToolsAdapter writes position on every bind,
 * and ToolCheckListener reads it as the key into checkedPositions.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ToolViewHolder extends RecyclerView.ViewHolder {
    final ToolsAdapter adapter;
    CheckBox checkBox;
    ImageView iconView;
    /**
     * This is 0 until the first bind.
     */
    int position;
    TextView titleView;

    public ToolViewHolder(ToolsAdapter toolsAdapter, View view) {
        super(view);
        this.adapter = toolsAdapter;
        this.iconView = (ImageView) view.findViewById(IdRes.toolIcon);
        this.titleView = (TextView) view.findViewById(IdRes.toolName);
        this.checkBox = (CheckBox) view.findViewById(IdRes.toolCheckBox);
    }
}
