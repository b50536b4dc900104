package com.s8.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the app's default shared preferences so the settings screen's
 * preference keys and these accessors read the same values.
 */
public class SettingData {

    /**
     * Every accessor goes through here. apply() updates the in-memory values at once and writes to
     * disk later, so a read right after a set sees the new value.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getShowSearchBar(Context context) {
        // These key strings are shared with the settings screen. Renaming one orphans the stored
        // value and brings back the default.
        return prefs(context).getBoolean("pref_persistent_search_bar", true);
    }

    public static void setShowSearchBar(Context context, boolean show) {
        prefs(context).edit().putBoolean("pref_persistent_search_bar", show).apply();
    }

    /**
     * First run is assumed until false is stored; restorePrefValue keeps this value.
     */
    public static boolean getIsFirstRunWelcome(Context context) {
        return prefs(context).getBoolean("pref_first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context, boolean firstRun) {
        prefs(context).edit().putBoolean("pref_first_run_welcome", firstRun).apply();
    }

    public static int getDefaultPage(Context context) {
        return prefs(context).getInt("pref_default_page", 0);
    }

    public static void setDefaultPage(Context context, int page) {
        prefs(context).edit().putInt("pref_default_page", page).apply();
    }

    /** The ad under adKey shows its "new" red point until it is clicked once. */
    public static boolean shouldAddRedPoint(Context context, String adKey) {
        // One flag per ad key: adKey "home" reads "home_red_point". It defaults to true, so a new
        // ad shows the point until it is set to false.
        return prefs(context).getBoolean(adKey + "_red_point", true);
    }

    public static void setAddRedPoint(Context context, String adKey, boolean add) {
        prefs(context).edit().putBoolean(adKey + "_red_point", add).apply();
    }

    public static String getDesktopAdInfo(Context context, String adKey) {
        // Null until some JSON has been stored for this ad key.
        return prefs(context).getString(adKey + "_ad_info", null);
    }

    public static void setDesktopAdInfo(Context context, String adKey, String json) {
        prefs(context).edit().putString(adKey + "_ad_info", json).apply();
    }

    /** The applied theme's package; "native" is the launcher's own default theme. */
    public static String getThemePackageName(Context context) {
        return prefs(context).getString("pref_theme_package_name", "native");
    }

    public static void setThemePackageName(Context context, String pkg) {
        prefs(context).edit().putString("pref_theme_package_name", pkg).apply();
    }

    public static void setThemeAppName(Context context, String name) {
        prefs(context).edit().putString("pref_theme_app_name", name).apply();
    }

    /** Which built-in themes the theme store lists: 0 none, 1 Android N, 2 Android O, 3 S8, 4 iOS, 5 colour. */
    public static int getThemeTabInitType(Context context) {
        // Defaults to 3, so the S8 themes are listed until another type is stored.
        return prefs(context).getInt("pref_theme_tab_init_type", 3);
    }

    /** The content server (theme catalogue and downloads), on this machine unless set otherwise. */
    public static String getServerAddress(Context context) {
        return prefs(context).getString("pref_server_address", "http://127.0.0.1:8080");
    }

    public static String getThemeAppName(Context context) {
        return prefs(context).getString("pref_theme_app_name", "");
    }

    /** The page the desktop search bar opens: enhanced_search_page, native_search_page or google_search_page. */
    public static String getDesktopSearchPage(Context context) {
        return prefs(context).getString("pref_desktop_search_page", "enhanced_search_page");
    }

    public static void setDesktopSearchPage(Context context, String page) {
        prefs(context).edit().putString("pref_desktop_search_page", page).apply();
    }

    public static boolean getIsShowTeachingView(Context context) {
        return prefs(context).getBoolean("pref_show_teaching_view", false);
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        prefs(context).edit().putBoolean("pref_show_teaching_view", show).apply();
    }

    /** The settings' desktop boxes. */
    public static boolean getDesktopLockDesktop(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopTransparentStatusBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    public static boolean getDesktopShowNotification(Context context) {
        return prefs(context).getBoolean("pref_desktop_show_notification", false);
    }

    /** The notifications an app posted since it was last started from the desktop. */
    public static int getNotificationCount(Context context, String pkg) {
        // One counter per package, under "notification_count_" plus the package name; a package
        // never seen reads 0.
        return prefs(context).getInt("notification_count_" + pkg, 0);
    }

    public static void setNotificationCount(Context context, String pkg, int count) {
        prefs(context).edit().putInt("notification_count_" + pkg, count).apply();
    }

    /** The desktop pages' margins, in steps of 8dp (pref_desktop_margin_values). */
    public static int getDesktopHorizontalMargin(Context context) {
        // Stored as strings, the way list preferences keep their values: "1" gives 8dp, "2" gives
        // 16dp. A stored value that is not a number throws NumberFormatException.
        return Integer.parseInt(prefs(context).getString("pref_desktop_horizontal_margin", "1"));
    }

    public static int getDesktopVerticalMargin(Context context) {
        return Integer.parseInt(prefs(context).getString("pref_desktop_vertical_margin", "1"));
    }

    public static void setDesktopUnLockDesktop(Context context, boolean unlock) {
        prefs(context).edit().putBoolean("pref_desktop_unlock_desktop", unlock).apply();
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return prefs(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    /** The action ("1" opens the notifications) a gesture such as pref_guesture_swipe_down runs. */
    public static void setGuestureAction(Context context, String key, String action) {
        prefs(context).edit().putString(key, action).apply();
    }

    /** The action code stored for each gesture (pref_guesture_action_entries); none at first. */
    public static String getGuestureSwipeDown(Context context) {
        // Gesture actions are stored as strings; "0" means no action until the user picks one.
        return prefs(context).getString("pref_guesture_swipe_down", "0");
    }

    public static String getGuestureSwipeUp(Context context) {
        return prefs(context).getString("pref_guesture_swipe_up", "0");
    }

    public static String getGuesturePinchIn(Context context) {
        return prefs(context).getString("pref_guesture_pinch_in", "0");
    }

    public static String getGuesturePinchOut(Context context) {
        return prefs(context).getString("pref_guesture_pinch_out", "0");
    }

    public static String getGuestureDesktopDoubleTap(Context context) {
        return prefs(context).getString("pref_guesture_desktop_double_tap", "0");
    }

    public static String getGuestureTwoFingersUp(Context context) {
        return prefs(context).getString("pref_guesture_two_fingers_up", "0");
    }

    public static String getGuestureTwoFingersDown(Context context) {
        return prefs(context).getString("pref_guesture_two_fingers_down", "0");
    }

    public static String getGuestureTwoFingersRotateCCW(Context context) {
        return prefs(context).getString("pref_guesture_two_fingers_rotate_ccw", "0");
    }

    public static String getGuestureTwoFingersRotateCW(Context context) {
        return prefs(context).getString("pref_guesture_two_fingers_rotate_cw", "0");
    }

    /** The home button box of the gestures screen. */
    public static boolean getGestureHomeButtonToTurnOfScreen(Context context) {
        return prefs(context).getBoolean("pref_guesture_home_button_to_turn_off_screen", false);
    }

    /** The desktop double tap box of the gestures screen. */
    public static boolean getGestureDesktopDoubleTapToTurnOfScreen(Context context) {
        return prefs(context).getBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false);
    }

    /** Set once the home button option may be used without the prime key (it was on before the key was asked). */
    public static boolean getGestureHomeButtonToTurnOfScreenEnable(Context context) {
        // Only enableGestureHomeButtonToTurnOfScreen writes this, so once true it stays true until
        // restorePrefValue clears everything.
        return prefs(context).getBoolean("pref_guesture_home_button_to_turn_off_screen_enable", false);
    }

    public static void enableGestureHomeButtonToTurnOfScreen(Context context) {
        prefs(context).edit().putBoolean("pref_guesture_home_button_to_turn_off_screen_enable", true).apply();
    }

    /** Whether the launcher may turn the screen off (its device admin is kept). */
    public static void setShortcutEnableTrunOffScreen(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_shortcut_enable_turn_off_screen", enable).apply();
    }

    /** Whether the eye protection tint is on. */
    public static boolean getEyeProtection(Context context) {
        return prefs(context).getBoolean("pref_eye_protection", false);
    }

    public static void setEyeProtection(Context context, boolean on) {
        prefs(context).edit().putBoolean("pref_eye_protection", on).apply();
    }

    /** Whether the tint shows only between the start and end times. */
    public static boolean getProtectionTimeing(Context context) {
        return prefs(context).getBoolean("pref_eye_protection_timing", false);
    }

    public static void setProtectionTimeing(Context context, boolean on) {
        prefs(context).edit().putBoolean("pref_eye_protection_timing", on).apply();
    }

    /** Start and end of the tint's time window, "H:MM". */
    public static String getStartTime(Context context) {
        // The default window, 22:00 to 7:00, runs past midnight, so the end time can be earlier
        // than the start.
        return prefs(context).getString("pref_eye_protection_start_time", "22:00");
    }

    public static void setStartTime(Context context, String time) {
        prefs(context).edit().putString("pref_eye_protection_start_time", time).apply();
    }

    public static String getEndTime(Context context) {
        return prefs(context).getString("pref_eye_protection_end_time", "7:00");
    }

    public static void setEndTime(Context context, String time) {
        prefs(context).edit().putString("pref_eye_protection_end_time", time).apply();
    }

    /** The tint's strength: its alpha, 0 to 255. */
    public static int getColorViewAlpha(Context context) {
        // 127 is about half strength (127/255 ≈ 50%).
        return prefs(context).getInt("pref_eye_protection_alpha", 127);
    }

    public static void setColorViewAlpha(Context context, int alpha) {
        prefs(context).edit().putInt("pref_eye_protection_alpha", alpha).apply();
    }

    /** Icon size in percent (50 to 150). */
    public static int getIconScale(Context context) {
        // 100 draws icons at their normal size; 150 makes them 1.5 times as large.
        return prefs(context).getInt("pref_desktop_icon_scale", 100);
    }

    public static void setIconScale(Context context, int percent) {
        prefs(context).edit().putInt("pref_desktop_icon_scale", percent).apply();
    }

    /** Search bar shape: 0 rectangle, 1 round, 2 box, 3 rectangle with date, 4 circle with date, 5 none. */
    public static int getSearchBarBg(Context context) {
        // Defaults to 1, the round bar.
        return prefs(context).getInt("pref_search_bar_bg", 1);
    }

    public static void setSearchBarBg(Context context, int shape) {
        prefs(context).edit().putInt("pref_search_bar_bg", shape).apply();
    }

    public static int getSearchBarColor(Context context) {
        // Opaque white as an ARGB colour int.
        return prefs(context).getInt("pref_search_bar_color", 0xFFFFFFFF);
    }

    public static void setSearchBarColor(Context context, int color) {
        prefs(context).edit().putInt("pref_search_bar_color", color).apply();
    }

    /** Search bar logo, 0 to 6 (pref_search_logo). */
    public static int getSearchBarLogo(Context context) {
        return prefs(context).getInt("pref_search_bar_logo", 0);
    }

    public static void setSearchBarLogo(Context context, int logo) {
        prefs(context).edit().putInt("pref_search_bar_logo", logo).apply();
    }

    /** Back to the default settings; the first-run terms are not asked again. */
    public static void restorePrefValue(Context context) {
        // Read before clearing, since clear() wipes this key too.
        boolean firstRun = getIsFirstRunWelcome(context);
        // An editor's clear() runs before its puts whatever the call order, so the kept flag
        // survives the reset.
        prefs(context).edit().clear().putBoolean("pref_first_run_welcome", firstRun).apply();
    }
}
