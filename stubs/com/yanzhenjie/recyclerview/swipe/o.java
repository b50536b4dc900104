// Stand-in for the swipe menu library's SwipeMenuItem, in its shortened name.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** One swipe menu item: a background, an icon, a width. */
public class o {
    private final Context context;
    private int background;
    private int image;
    private int width;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public o(Context context) {
        this.context = context;
    }

    /** Sets the background drawable. */
    public o b(int drawableRes) {
        background = drawableRes;
        return this;
    }

    /** Sets the icon drawable. */
    public o a(int drawableRes) {
        image = drawableRes;
        return this;
    }

    /** Sets the width in pixels. */
    public o c(int px) {
        width = px;
        return this;
    }

    /** Makes the item as tall as its row. */
    public o j() {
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
