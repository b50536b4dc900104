/*
 * Caches the title and toggle icon of a switch row. The row registers this holder as its click
 * listener, whose onClick has an empty body. The toggle icon gets its own ToggleClickListener from
 * ToolListAdapter.
 */
package com.welrovan.sidebar.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.sidebar.IdRes;

public final class ToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public TextView title;
	public ImageView toggleIcon;

	@Override
	public final void onClick(View v) {
	}
	public ToggleViewHolder(View root) {
		super(root);
		root.setOnClickListener(this);
		title = (TextView) root.findViewById(IdRes.tool_title);
		toggleIcon = (ImageView) root.findViewById(IdRes.tool_toggle);
	}
}
