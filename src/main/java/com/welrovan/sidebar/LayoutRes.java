/*
 * Maps the layout resource ids that the sidebar, torch, app chooser and cleaner code inflate to
 * short constant names. Each field only copies one id from the generated R class, so the layouts
 * themselves are found under their sidebar_, torch_, choose_apps_ and cleaner_ resource names.
 */
package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's layouts, under the names its code uses. */
public final class LayoutRes {
    /**
     * adRecommend and ad_recommend_view hold the same id, so a change to the ad layout reaches
     * both names.
     */
    public static final int adRecommend = R.layout.sidebar_ad_recommend;
    public static final int ad_recommend_view = R.layout.sidebar_ad_recommend;
    public static final int batteryItem = R.layout.sidebar_battery_item;
    public static final int cleanupTool = R.layout.sidebar_cleanup_tool;
    public static final int configItem = R.layout.sidebar_config_item;
    public static final int moreNewsItem = R.layout.sidebar_more_news_item;
    public static final int nativeAd = R.layout.sidebar_native_ad;
    public static final int newsCard = R.layout.sidebar_news_card;
    public static final int sidebar_act_main = R.layout.sidebar_act_main;
    public static final int storageItem = R.layout.sidebar_storage_item;
    public static final int themeItem = R.layout.sidebar_theme_item;
    public static final int toolGrid = R.layout.sidebar_tool_grid;
    public static final int toolItem = R.layout.sidebar_tool_item;
    /**
     * tool_grid_item and tool_grid_item_first are separate layouts, so a change to the grid cell
     * may need making in both.
     */
    public static final int tool_grid_item = R.layout.sidebar_tool_grid_item;
    public static final int tool_grid_item_first = R.layout.sidebar_tool_grid_item_first;
    public static final int tool_toggle_item = R.layout.sidebar_tool_toggle_item;
    // torch, tools and cleaner
    public static final int torchActivity = R.layout.torch_activity;
    public static final int activity_choose_apps = R.layout.choose_apps_activity;
    public static final int chooseAppsItem = R.layout.choose_apps_item;
    public static final int chooseAppsFooter = R.layout.choose_apps_footer;
    public static final int activity_cleaner = R.layout.cleaner_activity;
    public static final int cleaner_list_header = R.layout.cleaner_list_header;
    public static final int cleanerAppItem = R.layout.cleaner_app_item;
}
