package com.s8.launcher.desktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of the icon picker: up to five of an icon pack's icons, each one tappable.
 */
public class IconSingleListItemView extends LinearLayout {

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the pack's icons whose resource ids (as strings) are in items; a tap goes to the listener. */
    public void bind(int position, ArrayList items, String packageName, View.OnClickListener listener) {
        Resources res;
        try {
            // An uninstalled package returns early and leaves the icons of the previous bind in
            // place.
            res = getContext().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Every child must be an ImageView; items beyond the child count are not shown.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView icon = (ImageView) getChildAt(i);
            // INVISIBLE rather than GONE keeps the space of empty slots, so a short row stays
            // aligned.
            icon.setVisibility(i < items.size() ? VISIBLE : INVISIBLE);
            if (i < items.size()) {
                // Each item must be a decimal resource id string; otherwise parseInt throws.
                icon.setImageDrawable(res.getDrawable(Integer.parseInt((String) items.get(i)), null));
                icon.setOnClickListener(listener);
            }
        }
    }
}
