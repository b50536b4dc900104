/*
 * Caches the icon and label of a tool cell and themes them once from the background style. Style 1
 * gives a white label and the dark icon background, and any other value gives the light text color
 * and icon background.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;

public final class ToolItemViewHolder extends RecyclerView.ViewHolder {

	public ToolItemViewHolder(Context context, View itemView) {
		super(itemView);
		iconView = (ImageView) itemView.findViewById(IdRes.tool_item_icon);
		labelView = (TextView) itemView.findViewById(IdRes.tool_item_label);
		int style = SiderBarConfigActivity
				.getBackgroundStyle(context);
		if (style == 1) {
			labelView.setTextColor(Color.WHITE);
			Drawable drawable = context.getResources().getDrawable(
					DrawableRes.tool_icon_bg_dark);
			// This sets the tile behind the icon, leaving the icon's image itself to be filled at
			// bind time.
			iconView.setBackgroundDrawable(drawable);
		} else {
			labelView.setTextColor(context.getResources().getColor(
					ColorRes.title_light));
			Drawable drawable = context.getResources().getDrawable(
					DrawableRes.tool_icon_bg_light);
			iconView.setBackgroundDrawable(drawable);
		}
	}

	public ImageView iconView;
	public TextView labelView;
}
