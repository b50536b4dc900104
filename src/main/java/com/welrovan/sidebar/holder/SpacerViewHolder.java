/*
 * Sets up the spacer row once. It swaps in the dark logo for style 1 and grows the spacer view to
 * the navigation bar's height when the device has one. It also puts a style-dependent divider at
 * the top of the container. The views are exposed as public fields, and the divider built in code
 * is stored in dividerView.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.search.view.RippleView;
import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DimenRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.NavigationBarUtils;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {
	public LinearLayout container;
	public RippleView rippleView;
	public View spacerView;
	public View dividerView;

	public SpacerViewHolder(Context context, View rootView) {
		super(rootView);
		container = (LinearLayout) rootView
				.findViewById(IdRes.spacer_container);
		rippleView = (RippleView) rootView
				.findViewById(IdRes.spacer_ripple);
		spacerView = rootView.findViewById(IdRes.navigation_bar_spacer);
		ImageView logoView = (ImageView) rootView
				.findViewById(IdRes.spacer_logo);
		// Only style 1 changes the logo; other styles keep the image the layout set.
		if (SiderBarConfigActivity.getBackgroundStyle(rootView.getContext()) == 1)
			logoView.setImageResource(DrawableRes.logo_dark);
		// Without a navigation bar the spacer keeps its layout height.
		if (NavigationBarUtils.hasNavigationBar(rootView.getContext())) {
			ViewGroup.LayoutParams layoutparams = spacerView.getLayoutParams();
			layoutparams.height = NavigationBarUtils.getNavigationBarHeight(rootView.getContext());
			spacerView.setLayoutParams(layoutparams);
		}
		// This local shadows the field until it is copied into it below.
		View dividerView = null;
		LinearLayout.LayoutParams dividerParams = null;

		// Read again, this time from the given context; the logo test above used the root view's
		// context.
		int style = SiderBarConfigActivity
				.getBackgroundStyle(context);
		if (style == 1) {
			// Dimensions are cast to int, dropping any fraction of a pixel; the dark divider is
			// inset by divider_margin on both sides.
			int dividerHeight = (int) context.getResources()
					.getDimension(DimenRes.divider_height_dark);
			int leftMargin = (int) context.getResources()
					.getDimension(DimenRes.divider_margin);
			int rightMargin = (int) context
					.getResources().getDimension(
							DimenRes.divider_margin);
			dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
			dividerParams.leftMargin = leftMargin;
			dividerParams.rightMargin = rightMargin;
			dividerView = new View(context);
			dividerView.setBackgroundColor(context.getResources().getColor(
					ColorRes.divider_dark));
		} else {
			int dividerHeight = (int) context.getResources()
					.getDimension(DimenRes.divider_height_light);
			// The light divider spans the full width with no margins.
			dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
			dividerView = new View(context);
			dividerView.setBackgroundColor(context.getResources().getColor(
					ColorRes.divider_light));
		}
		this.dividerView = dividerView;
		// Index 0 puts the divider before every child the layout already has, so it draws at the
		// top of the row.
		container.addView(dividerView, 0, dividerParams);
	}
}
