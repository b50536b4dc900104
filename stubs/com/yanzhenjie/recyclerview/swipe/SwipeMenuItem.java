// Stand-in for the swipe menu library's SwipeMenuItem.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** One swipe menu item: a background, an icon, a width. */
public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int image;
    private int width;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Sets the background drawable. */
    public SwipeMenuItem setBackgroundDrawable(int drawableRes) {
        background = drawableRes;
        return this;
    }

    /** Sets the icon drawable. */
    public SwipeMenuItem setImage(int drawableRes) {
        image = drawableRes;
        return this;
    }

    /** Sets the width in pixels. */
    public SwipeMenuItem setWidth(int px) {
        width = px;
        return this;
    }

    /** Makes the item as tall as its row. */
    public SwipeMenuItem j() {
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }

    ImageView makeView() {
        ImageView view = new ImageView(context);
        view.setBackgroundResource(background);
        view.setImageResource(image);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }
}
