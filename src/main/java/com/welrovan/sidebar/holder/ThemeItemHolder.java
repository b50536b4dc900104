/*
 * Caches a theme item's ripple, title and icon, then colours the title and sets the icon's backing
 * drawable from the saved background style. A value of 1 gives the dark look; any other value
 * gives the light one.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.view.RippleView;

public final class ThemeItemHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public RippleView ripple;
    public TextView title;

    public ThemeItemHolder(Context context, View view) {
        super(view);
        ripple = (RippleView) view.findViewById(IdRes.themeItemRipple);
        title = (TextView) view.findViewById(IdRes.themeItemTitle);
        icon = (ImageView) view.findViewById(IdRes.themeItemIcon);
        if (SiderBarConfigActivity.getBackgroundStyle(context) == 1) {
            this.title.setTextColor(Color.WHITE);
            this.icon.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.themeIconBackgroundDark));
            // Returning here stops the light styling below from overwriting the dark styling.
            return;
        }
        this.title.setTextColor(context.getResources().getColor(ColorRes.itemText));
        this.icon.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.themeIconBackgroundLight));
    }
}
