/*
 * Holds the row that hosts a CleanupToolView and styles it once in the constructor. The title
 * color follows the background style, and a divider view is built in code and appended to the
 * cleanup container. setItemVisible lets the adapter collapse or restore the whole row without
 * removing it from the list. getCleanupView exposes the tool view for binding.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DimenRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.view.CleanupToolView;

public final class CleanupToolViewHolder extends RecyclerView.ViewHolder {

	public CleanupToolViewHolder(
			Context context, View rootView) {
		super(rootView);
		itemRoot = rootView;
		dividerContainer = (LinearLayout) rootView
				.findViewById(IdRes.cleanup_container);
		cleanupView = (CleanupToolView) rootView
				.findViewById(IdRes.cleanup_tool_view);
		titleView = (TextView) rootView.findViewById(IdRes.cleanup_title);
		// Filled in one of the two branches below, then used by the single addView after them.
		LinearLayout.LayoutParams layoutparams = null;
		int style = SiderBarConfigActivity
				.getBackgroundStyle(context);
		View divider;
		// Style 1 gives white title text and a divider inset by divider_margin on both sides.
		if (style == 1) {
			titleView.setTextColor(Color.WHITE);
			// getDimension returns a float pixel value and the int cast drops the fraction, so a
			// 1.5px dimension gives a 1px divider.
			int dividerHeight = (int) context.getResources()
					.getDimension(DimenRes.divider_height_dark);
			int leftMargin = (int) context.getResources()
					.getDimension(DimenRes.divider_margin);
			int rightMargin = (int) context
					.getResources().getDimension(
							DimenRes.divider_margin);
			layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
			layoutparams.leftMargin = leftMargin;
			layoutparams.rightMargin = rightMargin;
			divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(
					ColorRes.divider_dark));
		} else {
			titleView.setTextColor(context.getResources().getColor(
					ColorRes.title_light));
			int dividerHeight = (int) context.getResources()
					.getDimension(DimenRes.divider_height_light);
			// The light divider has no side margins, so it spans the full container width.
			layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
			divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(
					ColorRes.cleanup_divider_light));
		}
		// Appended after the container's existing children; each holder creation adds exactly one
		// divider to its own container.
		dividerContainer.addView(divider, layoutparams);
	}

	public final CleanupToolView getCleanupView() {
		return cleanupView == null ? null : cleanupView;
	}

	/**
	 * Hidden rows get 0x0 params as well as GONE, so they take up no space. Showing them restores
	 * WRAP_CONTENT height and MATCH_PARENT width.
	 */
	public final void setItemVisible(boolean showItem) {
		// Precondition: the item root already carries RecyclerView params, or this cast fails. The
		// params are changed in place and set back, which asks for a new layout.
		RecyclerView.LayoutParams layoutparams = (RecyclerView.LayoutParams) itemRoot
				.getLayoutParams();
		if (showItem) {
			layoutparams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
			layoutparams.width = RecyclerView.LayoutParams.MATCH_PARENT;
			itemRoot.setVisibility(View.VISIBLE);
		} else {
			itemRoot.setVisibility(View.GONE);
			layoutparams.height = 0;
			layoutparams.width = 0;
		}
		itemRoot.setLayoutParams(layoutparams);
	}

	/**
	 * Kept from the constructor so setItemVisible can change the row's own size and visibility.
	 */
	private View itemRoot;
	public TextView titleView;
	private LinearLayout dividerContainer;
	private CleanupToolView cleanupView;
}
