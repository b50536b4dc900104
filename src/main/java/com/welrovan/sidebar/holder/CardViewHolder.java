/*
 * Caches the views of a card row and themes them once, in the constructor, from the sidebar
 * background style. Style 1 takes the dark text colors, divider colors and card background, and
 * any other value takes the light ones. The fields are public so the code binding this holder can
 * fill in title, subtitle, badge, icon and action row directly. Theming happens only here, at
 * creation.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;

public final class CardViewHolder extends RecyclerView.ViewHolder {

	public TextView titleView;
	public TextView subtitleView;
	public TextView badgeView;
	public ImageView iconView;
	public LinearLayout actionRow;
	public View topDivider;
	public View bottomDivider;

	public CardViewHolder(Context context, View rootView) {
		super(rootView);
		titleView = (TextView) rootView.findViewById(IdRes.card_title);
		subtitleView = (TextView) rootView.findViewById(IdRes.card_subtitle);
		iconView = (ImageView) rootView.findViewById(IdRes.card_icon);
		badgeView = (TextView) rootView.findViewById(IdRes.card_badge);
		actionRow = (LinearLayout) rootView
				.findViewById(IdRes.card_action_row);
		topDivider = rootView.findViewById(IdRes.card_top_divider);
		bottomDivider = rootView.findViewById(IdRes.card_bottom_divider);
		// The style is read per holder, and every view styled below must exist in the layout,
		// since the findViewById results are used without a null check.
		int style = SiderBarConfigActivity
				.getBackgroundStyle(context);
		if (style == 1) {
			titleView.setTextColor(Color.WHITE);
			subtitleView.setTextColor(context.getResources().getColor(
					ColorRes.secondary_text_dark));
			badgeView.setTextColor(context.getResources().getColor(
					ColorRes.secondary_text_dark));
			// The top divider reuses the secondary text color, while the bottom divider takes the
			// dedicated divider color; the light branch below follows the same pattern.
			topDivider.setBackgroundColor(context.getResources().getColor(
					ColorRes.secondary_text_dark));
			bottomDivider.setBackgroundColor(context.getResources().getColor(
					ColorRes.divider_dark));
		} else {
			titleView.setTextColor(context.getResources().getColor(
					ColorRes.card_title_light));
			subtitleView.setTextColor(context.getResources().getColor(
					ColorRes.secondary_text_light));
			badgeView.setTextColor(context.getResources().getColor(
					ColorRes.secondary_text_light));
			topDivider.setBackgroundColor(context.getResources().getColor(
					ColorRes.secondary_text_light));
			bottomDivider.setBackgroundColor(context.getResources().getColor(
					ColorRes.divider_light));
		}
		// Same style test as above, done separately; the card background drawable replaces
		// whatever background the layout gave the root.
		if (style == 1) {
			Drawable drawable = context.getResources().getDrawable(
					DrawableRes.card_bg_dark);
			rootView.setBackgroundDrawable(drawable);
		} else {
			Drawable drawable = context.getResources().getDrawable(
					DrawableRes.card_bg_light);
			rootView.setBackgroundDrawable(drawable);
		}
	}
}
