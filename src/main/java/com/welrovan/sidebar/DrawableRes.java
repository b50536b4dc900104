/*
 * Each constant copies the R drawable id on its right, letting sidebar, torch, tools and cleaner
 * code name their images through one class; a drawable renamed in resources needs its line here
 * changed or this class no longer compiles.
 */
package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's drawables, under the names its code uses. */
public final class DrawableRes {
    public static final int ad_icon_placeholder = R.drawable.sidebar_ad_icon_placeholder;
    /**
     * Names ending in dark or light come in pairs, such as card_bg_dark and card_bg_light, and the
     * two halves of a pair are separate resources.
     */
    public static final int card_bg_dark = R.drawable.sidebar_card_bg_dark;
    public static final int card_bg_light = R.drawable.sidebar_card_bg_light;
    public static final int ic_toggle_off = R.drawable.sidebar_toggle_off;
    public static final int ic_toggle_on = R.drawable.sidebar_toggle_on;
    public static final int logo_dark = R.drawable.sidebar_logo_dark;
    public static final int menuItemBackground = R.drawable.sidebar_menu_item_bg;
    public static final int menuItemIcon = R.drawable.sidebar_menu_item_icon;
    public static final int newsPlaceholder = R.drawable.sidebar_news_placeholder;
    public static final int shortcutBackgroundDark = R.drawable.sidebar_shortcut_bg_dark;
    public static final int shortcutBackgroundLight = R.drawable.sidebar_shortcut_bg_light;
    public static final int themeIconBackgroundDark = R.drawable.sidebar_theme_icon_bg_dark;
    public static final int themeIconBackgroundLight = R.drawable.sidebar_theme_icon_bg_light;
    public static final int tool_icon_bg_dark = R.drawable.sidebar_tool_icon_bg_dark;
    public static final int tool_icon_bg_light = R.drawable.sidebar_tool_icon_bg_light;
    // torch, tools and cleaner
    public static final int torchFlashOn = R.drawable.torch_flash_on;
    /**
     * Every constant in this class names a drawable of its own except the navigation pair below.
     */
    public static final int torchScreenOn = R.drawable.torch_screen_on;
    public static final int modeIconFlash = R.drawable.torch_mode_flash;
    public static final int modeIconScreen = R.drawable.torch_mode_screen;
    public static final int modeIconScreenOn = R.drawable.torch_mode_screen_on;
    public static final int toggleButtonOn = R.drawable.torch_toggle_on;
    public static final int toggleButtonOff = R.drawable.torch_toggle_off;
    public static final int torchBackground = R.drawable.torch_background;
    public static final int screenLightBackground = R.drawable.torch_screen_light;
    public static final int screenDarkBackground = R.drawable.torch_screen_dark;
    public static final int scaleMark = R.drawable.torch_scale_mark;
    /**
     * ic_navigation and toolbar_icon are two names for the same drawable, tools_ic_navigation, so
     * changing that resource changes both.
     */
    public static final int ic_navigation = R.drawable.tools_ic_navigation;
    public static final int toolbar_icon = R.drawable.tools_ic_navigation;
    public static final int cleanup_icon = R.drawable.cleaner_cleanup_icon;
}
