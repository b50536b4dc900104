/*
 * Each constant copies the R.id field of the same name, giving sidebar, torch, tools and cleaner
 * code one class to look up views through; renaming an id in a layout stops this class compiling
 * until its line follows.
 */
package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's view ids, under the names its code uses. */
public final class IdRes {
    public static final int ad_body = R.id.ad_body;
    public static final int ad_content = R.id.ad_content;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_title = R.id.ad_title;
    public static final int card_action_row = R.id.card_action_row;
    public static final int card_badge = R.id.card_badge;
    public static final int card_bottom_divider = R.id.card_bottom_divider;
    public static final int card_icon = R.id.card_icon;
    public static final int card_subtitle = R.id.card_subtitle;
    public static final int card_title = R.id.card_title;
    public static final int card_top_divider = R.id.card_top_divider;
    public static final int cleanup_container = R.id.cleanup_container;
    public static final int cleanup_title = R.id.cleanup_title;
    public static final int cleanup_tool_view = R.id.cleanup_tool_view;
    /**
     * BatteryHolder casts the itemContainer view to RelativeLayout to add its divider, so that
     * view has to be a RelativeLayout in the card layout; it also hides itemSummary in the dark
     * style and recolours itemTitle.
     */
    public static final int itemContainer = R.id.itemContainer;
    public static final int itemSummary = R.id.itemSummary;
    public static final int itemTitle = R.id.itemTitle;
    public static final int navigation_bar_spacer = R.id.navigation_bar_spacer;
    /**
     * ConfigClickListener calls check() with one of these two on the RadioGroup inflated from
     * sidebar_style_dialog, choosing from the saved background style.
     */
    public static final int radioStyle1 = R.id.radioStyle1;
    public static final int radioStyle2 = R.id.radioStyle2;
    public static final int recyclerContainer = R.id.recyclerContainer;
    public static final int recyclerList = R.id.recyclerList;
    public static final int ripple_view = R.id.ripple_view;
    public static final int shortcutContainer = R.id.shortcutContainer;
    public static final int shortcutIcon = R.id.shortcutIcon;
    public static final int shortcutTitle = R.id.shortcutTitle;
    public static final int spacer_container = R.id.spacer_container;
    public static final int spacer_logo = R.id.spacer_logo;
    public static final int spacer_ripple = R.id.spacer_ripple;
    /**
     * The battery card finds its BatteryManageView through R.id.batteryManageView directly, which
     * has no entry in this class, while the storage view's id is kept here.
     */
    public static final int storageManageView = R.id.storageManageView;
    public static final int themeItemIcon = R.id.themeItemIcon;
    public static final int themeItemRipple = R.id.themeItemRipple;
    public static final int themeItemTitle = R.id.themeItemTitle;
    public static final int tool_item_icon = R.id.tool_item_icon;
    public static final int tool_item_label = R.id.tool_item_label;
    public static final int tool_title = R.id.tool_title;
    public static final int tool_toggle = R.id.tool_toggle;
    // torch, tools and cleaner
    public static final int torchRoot = R.id.torchRoot;
    public static final int torchSlider = R.id.torchSlider;
    public static final int torchFrequencyText = R.id.torchFrequencyText;
    public static final int torchOnIcon = R.id.torchOnIcon;
    public static final int torchOffIcon = R.id.torchOffIcon;
    public static final int torchModeIcon = R.id.torchModeIcon;
    public static final int torchToggleButton = R.id.torchToggleButton;
    public static final int toolbar = R.id.toolbar;
    public static final int recycler_view = R.id.recycler_view;
    public static final int toolIcon = R.id.toolIcon;
    public static final int toolName = R.id.toolName;
    public static final int toolCheckBox = R.id.toolCheckBox;
    public static final int footerView = R.id.footerView;
    public static final int scanning_progress = R.id.scanning_progress;
    public static final int uninstall_button = R.id.uninstall_button;
    public static final int cleaner_toolbar = R.id.cleaner_toolbar;
    public static final int storage_show = R.id.storage_show;
    public static final int appName = R.id.appName;
    public static final int appSize = R.id.appSize;
    public static final int appIcon = R.id.appIcon;
    public static final int appCheckBox = R.id.appCheckBox;
    /**
     * These ids follow the same copying as the rest, so code that compares a selected item's id
     * can use either these constants or R.id directly and get the same value.
     */
    public static final int menuSortName = R.id.menuSortName;
    public static final int menuSortSize = R.id.menuSortSize;
    public static final int menuSortDate = R.id.menuSortDate;
}
