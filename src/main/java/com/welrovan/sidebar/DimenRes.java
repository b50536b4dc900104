/*
 * Each constant copies an R dimension id, so dividerHeightStyleOne, dividerHeightDark and
 * divider_height_dark share sidebar_divider_height_dark, their StyleTwo and light twins share the
 * light one, and dividerMargin equals divider_margin.
 */
package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's dimensions, under the names its code uses (several names share one size). */
public final class DimenRes {
    public static final int ad_icon_size = R.dimen.sidebar_ad_icon_size;
    public static final int dividerHeightDark = R.dimen.sidebar_divider_height_dark;
    public static final int dividerHeightLight = R.dimen.sidebar_divider_height_light;
    /**
     * BatteryHolder reads these with getDimension and casts to int, so fractional pixel sizes are
     * cut down, such as 1.5 px becoming 1.
     */
    public static final int dividerHeightStyleOne = R.dimen.sidebar_divider_height_dark;
    public static final int dividerHeightStyleTwo = R.dimen.sidebar_divider_height_light;
    public static final int dividerMargin = R.dimen.sidebar_divider_margin;
    public static final int divider_height_dark = R.dimen.sidebar_divider_height_dark;
    public static final int divider_height_light = R.dimen.sidebar_divider_height_light;
    public static final int divider_margin = R.dimen.sidebar_divider_margin;
    public static final int swipeMenuWidth = R.dimen.sidebar_swipe_menu_width;
    // torch, tools and cleaner
    public static final int scaleMarkTop = R.dimen.torch_scale_mark_top;
}
