/*
 * Each constant is the R colour id it copies, so aliases move together: titleColor, title_light,
 * card_title_light and itemText all resolve to sidebar_title_light, and the divider names split
 * into one dark and one light id.
 */
package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's colours, under the names its code uses (several names share one colour). */
public final class ColorRes {
    public static final int ad_overlay_background = R.color.sidebar_ad_overlay;
    public static final int card_title_light = R.color.sidebar_title_light;
    public static final int cleanup_divider_light = R.color.sidebar_divider_light;
    /**
     * BatteryHolder takes StyleOne for the dark background style and StyleTwo otherwise, giving
     * sidebar_divider_dark or sidebar_divider_light.
     */
    public static final int dividerColorStyleOne = R.color.sidebar_divider_dark;
    public static final int dividerColorStyleTwo = R.color.sidebar_divider_light;
    public static final int dividerDark = R.color.sidebar_divider_dark;
    public static final int dividerLight = R.color.sidebar_divider_light;
    public static final int divider_dark = R.color.sidebar_divider_dark;
    public static final int divider_light = R.color.sidebar_divider_light;
    public static final int itemText = R.color.sidebar_title_light;
    public static final int secondary_text_dark = R.color.sidebar_secondary_text_dark;
    public static final int secondary_text_light = R.color.sidebar_secondary_text_light;
    public static final int titleColor = R.color.sidebar_title_light;
    public static final int title_light = R.color.sidebar_title_light;
    // torch, tools and cleaner
    public static final int status_bar_color = R.color.tools_status_bar;
}
