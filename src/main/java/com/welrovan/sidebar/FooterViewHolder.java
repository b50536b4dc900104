/*
 * Holds the extra last row of ToolsAdapter. contentView is the footerView child, whose height the
 * adapter sets to the navigation bar height.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FooterViewHolder extends RecyclerView.ViewHolder {
    final ToolsAdapter adapter;
    View contentView;

    public FooterViewHolder(ToolsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.contentView = view.findViewById(IdRes.footerView);
    }
}
