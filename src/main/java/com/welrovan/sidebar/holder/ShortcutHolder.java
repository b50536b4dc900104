/*
 * Caches a shortcut row's icon, title and container, then themes the row once from the saved
 * background style. The title colour and the row background both follow the same dark-or-light
 * choice.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;

public final class ShortcutHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public ImageView icon;
    public TextView title;

    public ShortcutHolder(Context context, View view) {
        super(view);
        icon = (ImageView) view.findViewById(IdRes.shortcutIcon);
        title = (TextView) view.findViewById(IdRes.shortcutTitle);
        container = (LinearLayout) view.findViewById(IdRes.shortcutContainer);
        // The style is read once and reused by both checks, so the text colour and the background
        // always match.
        int style = SiderBarConfigActivity.getBackgroundStyle(context);
        // Style 1 means dark: white title and the dark background drawable.
        if (style == 1) {
            title.setTextColor(Color.WHITE);
        } else {
            // Any style other than 1 counts as light and uses the shared item text colour
            // resource.
            title.setTextColor(context.getResources().getColor(ColorRes.itemText));
        }
        if (style == 1) {
            view.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.shortcutBackgroundDark));
            // The early return keeps the light background below from replacing the dark one.
            return;
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.shortcutBackgroundLight));
    }
}
