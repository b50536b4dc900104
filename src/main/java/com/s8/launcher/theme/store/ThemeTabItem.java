package com.s8.launcher.theme.store;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.gsl.R;

/**
 * One cell of the theme store's tab bar: its title, highlighted while selected.
 */
public class ThemeTabItem extends TextView {

    public ThemeTabItem(Context context, int index, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setTextSize(16);
        // Padding is in pixels, not dp, so it looks smaller on dense screens.
        setPadding(0, 30, 0, 30);
        setTextColor(context.getResources().getColorStateList(R.color.theme_tab_text, null));
        setBackgroundResource(R.drawable.theme_tab_item_bg);
    }
}
