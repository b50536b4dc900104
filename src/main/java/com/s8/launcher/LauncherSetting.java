/*
 * Builds the launcher's settings screen from the launcher_setting preference XML and wires each
 * row to a small listener object that holds this activity. The static helpers at the end build the
 * dialogs those listeners open and log their analytics events. Two broadcast receivers, registered
 * in onCreate and unregistered in onDestroy, listen for the notification toolbar and colour theme
 * actions. Results from screens this activity starts come back through onActivityResult. A flag,
 * when set, makes the next onResume recheck whether this app is the default home app. The icon
 * size slider reports to this activity, which saves each new size at once.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.calvetec.battery.MyAccessibilityService;
import com.s8.analytics.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.importdb.ImportDesktopDb;
import com.s8.launcher.setting.EyeProtectionActivity;
import com.s8.launcher.setting.IconThemePreference;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.ThemeData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.SystemUIUtils;
import com.welrovan.gsl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's settings screen. Each preference gets its own listener class; the
 * dialogs those listeners open are built here.
 */
public class LauncherSetting extends PreferenceActivity implements Preference.OnPreferenceClickListener, SeekBar.OnSeekBarChangeListener {
    /** Sent when the notification toolbar is switched from outside this screen. */
    public static final String ACTION_NOTIFICATION_TOOLBAR = "com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR";

    /**
     * Rows kept as fields because receivers, listeners or later callbacks change them after
     * onCreate.
     */
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_test;
    CheckBoxPreference pref_set_default_launcher;
    Preference pref_desktop_icon_scale;
    IconThemePreference pref_icon_theme;
    /**
     * Read and cleared in onResume, which then refreshes the default launcher row once.
     */
    boolean isUpdataDefaultLauncherSummarry;

    /**
     * Each of these three objects holds this activity so it can reach its preference fields.
     */
    private final NotificationToolbarReceiver mToolbarReceiver = new NotificationToolbarReceiver(this);
    private final ColorThemeReceiver mColorThemeReceiver = new ColorThemeReceiver(this);
    private final ThemeIconHandler mHandler = new ThemeIconHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before any findPreference call, since the rows exist only once the XML is
        // added.
        addPreferencesFromResource(R.xml.launcher_setting);
        ListPreference horizontalMargin = (ListPreference) findPreference("pref_desktop_horizontal_margin");
        horizontalMargin.setOnPreferenceChangeListener(new HorizontalMarginChangeListener(this, horizontalMargin));
        ListPreference verticalMargin = (ListPreference) findPreference("pref_desktop_vertical_margin");
        verticalMargin.setOnPreferenceChangeListener(new VerticalMarginChangeListener(this, verticalMargin));
        ListPreference searchStyle = (ListPreference) findPreference("pref_desktop_search_style");
        // The list never stores its own value (SearchStyleChangeListener returns false): it shows the stored search page.
        searchStyle.setValue(SettingData.getDesktopSearchPage(this).replace("_page", "_style"));
        searchStyle.setOnPreferenceChangeListener(new SearchStyleChangeListener(this));
        findPreference("pref_searchbar_style").setOnPreferenceClickListener(new SearchBarStyleClickListener(this));
        updateSearchBarStyleSummary();
        CheckBoxPreference persistentSearchBar = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        persistentSearchBar.setOnPreferenceClickListener(new PersistentSearchBarClickListener(this, persistentSearchBar));
        findPreference("pref_guide").setOnPreferenceClickListener(new GuideClickListener(this));
        CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        lockDesktop.setOnPreferenceClickListener(new LockDesktopClickListener(this, lockDesktop));
        findPreference("pref_restore").setOnPreferenceClickListener(new RestoreClickListener(this));
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new HideNotificationBarClickListener(this));
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new TransparentStatusBarClickListener(this));
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new ShowNotificationClickListener(this));
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        // The summary is formatted with the stored percentage, the same value the slider later
        // rewrites.
        pref_desktop_icon_scale.setSummary(getString(R.string.pref_desktop_icon_scale_summary, SettingData.getIconScale(this)));
        pref_desktop_icon_scale.setOnPreferenceClickListener(new IconScaleClickListener(this));
        findPreference("pref_backup").setOnPreferenceClickListener(new BackupClickListener(this));
        // The import row uses this activity's own onPreferenceClick, which builds the list of
        // other home apps.
        findPreference("pref_import").setOnPreferenceClickListener(this);
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        // Registered once per create and unregistered in onDestroy; the receiver updates
        // pref_enable_notification_toolbar, so that field is assigned on the line before.
        registerReceiver(mToolbarReceiver, new IntentFilter(ACTION_NOTIFICATION_TOOLBAR));
        findPreference("pref_update").setOnPreferenceClickListener(new UpdateClickListener(this));
        findPreference("pref_rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("pref_share").setOnPreferenceClickListener(new ShareClickListener(this));
        pref_icon_theme = (IconThemePreference) findPreference("pref_icon_theme");
        pref_icon_theme.setSummary(SettingData.getThemeAppName(this));
        pref_icon_theme.setIntent(new Intent(this, com.s8.launcher.theme.store.ThemeTabActivity.class));
        registerReceiver(mColorThemeReceiver, new IntentFilter("com.s8.launcher.ACTION_COLOR_THEME_SETTING"));
        findPreference("pref_eye_protection").setIntent(new Intent(this, EyeProtectionActivity.class));
        findPreference("pref_gesture_and_buttons").setOnPreferenceClickListener(new GesturePrefClickListener());
        // Message 0 carries the current theme icon wrapped in ThemeData, and an empty message 1
        // follows. Both go into ThemeIconHandler's queue.
        mHandler.obtainMessage(0, new ThemeData(getThemeIcon())).sendToTarget();
        mHandler.sendEmptyMessage(1);
        pref_test = (CheckBoxPreference) findPreference("pref_test");
        pref_test.setOnPreferenceChangeListener(new AdPrimeTestChangeListener(this));
        findPreference("pref_prime_key").setOnPreferenceClickListener(new PrimeKeyClickListener(this));
        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        pref_set_default_launcher.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));
        // The guide circle is shown only when another app is the default home app.
        if (!updateDefaultLauncherSummary()) {
            showGuideAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdataDefaultLauncherSummarry) {
            // Cleared before the recheck so it runs once per time the flag is set.
            isUpdataDefaultLauncherSummarry = false;
            updateDefaultLauncherSummary();
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers come off before super.onDestroy, matching the two registerReceiver calls
        // in onCreate.
        unregisterReceiver(mToolbarReceiver);
        unregisterReceiver(mColorThemeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1111 returns from the search bar style screen, so only the summary is
        // refreshed. For code 2001, the box is ticked only if the accessibility service, named as
        // package/class, is now enabled.
        if (requestCode == 1111) {
            updateSearchBarStyleSummary();
        } else if (requestCode == 2001 && SystemUIUtils.isAccessibilityEnabled(this, getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName())) {
            pref_desktop_show_notification.setChecked(true);
            // MIUI stops the service unless the app may start on its own.
            if (Build.BRAND.equals("Xiaomi")) {
                MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle(R.string.pref_miui_title).setMessage(R.string.pref_miui_message)
                        .setPositiveButton(android.R.string.ok, new MiuiPermissionClickListener(this, dialog)).setNegativeButton(android.R.string.cancel, null).show();
            }
        }
    }

    /** The import list: the other home apps whose desktop can be imported. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Logged as "click_pref_import".
        GAOnPreferenceClick(preference);
        List<ImportDesktopDb> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Home activities of every package except this one. names and list grow together, so a
        // tapped position i matches list entry i.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)) {
            if (!getPackageName().equals(info.activityInfo.packageName)) {
                names.add(info.loadLabel(getPackageManager()).toString());
                // The ImportDesktopDb is made from the label just added, not from the package
                // name.
                list.add(new ImportDesktopDb(names.get(names.size() - 1)));
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new ImportSourceClickListener(true, list, this));
        new MaterialDialog(this).setTitle(R.string.pref_import_title).setContentView(listView).setNegativeButton(android.R.string.cancel, null).show();
        // Returning false leaves the row's default click handling in place.
        return false;
    }

    /** The icon size slider: the size is stored as it moves. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The slider runs 0 to 100 and the stored size is 50 to 150; progress 30 saves 80 and
        // shows 80 in the summary. Every move is saved, so the dialog has nothing to cancel.
        SettingData.setIconScale(this, progress + 50);
        pref_desktop_icon_scale.setSummary(getString(R.string.pref_desktop_icon_scale_summary, progress + 50));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void updateSearchBarStyleSummary() {
        // The stored background number is used directly as an index into search_bar_shapes.
        findPreference("pref_searchbar_style").setSummary(getResources().getStringArray(R.array.search_bar_shapes)[SettingData.getSearchBarBg(this)]);
    }

    /** Shows whether this app is the default home app; returns that. */
    final boolean updateDefaultLauncherSummary() {
        // With MATCH_DEFAULT_ONLY and no default chosen, the system returns its chooser activity,
        // whose package is not this one, so the result is false.
        ResolveInfo home = getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        boolean isDefault = home != null && getPackageName().equals(home.activityInfo.packageName);
        pref_set_default_launcher.setChecked(isDefault);
        pref_set_default_launcher.setSummary(isDefault ? R.string.pref_set_default_launcher_summary_on : R.string.pref_set_default_launcher_summary_off);
        return isDefault;
    }

    /** The icon of the applied icon theme's app, or this app's icon for a built-in theme. */
    private Drawable getThemeIcon() {
        try {
            // Throws NameNotFoundException when the stored theme package isn't installed, which
            // leads to this app's own icon.
            return getPackageManager().getApplicationIcon(SettingData.getThemePackageName(this));
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().loadIcon(getPackageManager());
        }
    }

    /** A circle that slides down twice over the default launcher switch, while another app is the home app. */
    private void showGuideAnimation() {
        ImageView circle = new ImageView(this);
        circle.setImageResource(R.drawable.pref_guide_circle);
        ((FrameLayout) findViewById(android.R.id.content)).addView(circle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        AnimatorSet circleAnim = new AnimatorSet();
        // Over 800 ms the circle moves 120 px down while fading from opaque to invisible.
        // GuideCircleAnimListener gets the set and the view so it can run the set again and
        // finish.
        circleAnim.playTogether(ObjectAnimator.ofFloat(circle, "translationY", 0, 120), ObjectAnimator.ofFloat(circle, "alpha", 1, 0));
        circleAnim.setDuration(800);
        circleAnim.addListener(new GuideCircleAnimListener(circleAnim, circle));
        circleAnim.start();
    }

    /** After a restore the turn-off-screen options are off again, so the device admin they use is removed. */
    final void setTurnOffScreenEnable(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> admins = dpm.getActiveAdmins();
        if (admins != null) {
            // Iterates over a copy, so removing an admin does not change the list being walked.
            // Only admins from this package are removed.
            for (ComponentName admin : new ArrayList<>(admins)) {
                if (admin.getPackageName().equals(context.getPackageName())) {
                    dpm.removeActiveAdmin(admin);
                }
            }
        }
    }

    /** Restore defaults (RestoreClickListener): asks first, RestoreConfirmClickListener restores. */
    static void showRestoreDialog(LauncherSetting launcherSetting) {
        MaterialDialog dialog = new MaterialDialog(launcherSetting);
        // The dialog is handed to its own confirm listener so that listener can dismiss it.
        dialog.setTitle(R.string.pref_restore_title).setMessage(R.string.pref_restore_message)
                .setPositiveButton(android.R.string.ok, new RestoreConfirmClickListener(launcherSetting, dialog)).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Icon size (IconScaleClickListener): a slider from 50% to 150%. */
    static void showIconScaleDialog(LauncherSetting launcherSetting, Context context, Preference preference) {
        SeekBar seekBar = new SeekBar(context);
        // Max 100 plus the offset of 50 maps the slider to sizes 50 to 150; a stored 120 starts
        // the thumb at 70.
        seekBar.setMax(100);
        seekBar.setProgress(SettingData.getIconScale(context) - 50);
        // This activity receives the slider's moves in onProgressChanged.
        seekBar.setOnSeekBarChangeListener(launcherSetting);
        // OK has no listener and only closes the dialog, since every move is already stored.
        new MaterialDialog(context).setTitle(R.string.pref_desktop_icon_scale_title).setContentView(seekBar).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Backup (BackupClickListener): asks for the backup's name, BackupConfirmClickListener backs up. */
    static void showBackupDialog(LauncherSetting launcherSetting, Context context) {
        EditText backupTitle = new EditText(context);
        backupTitle.setHint(R.string.pref_backup_hint);
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_backup_title).setContentView(backupTitle)
                .setPositiveButton(android.R.string.ok, new BackupConfirmClickListener(backupTitle, context, dialog)).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Hiding the notification bar: asks to turn on the swipe down gesture (SwipeDownGestureClickListener) in its place. */
    static void showNoticesDialog(Context context, CheckBoxPreference preference) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.pref_desktop_hide_notification_bar_title).setMessage(R.string.pref_desktop_hide_notification_bar_notice)
                .setPositiveButton(R.string.yes, new SwipeDownGestureClickListener(context, preference, dialog)).setNegativeButton(R.string.no, null).show();
    }

    static void rate(Context context) {
        AppUtil.gotoGooglePlay(context, context.getPackageName());
    }

    /** Opens the system's choice of home app. */
    static void makeDefaultLauncherPre(Context context) {
        // Opens the system screen for picking the home app; this app is not made default from
        // here.
        context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    /** The installed GO launcher themes: apps that answer the theme action. */
    static List<ResolveInfo> searchGOLauncherTheme(Context context, String action) {
        // An empty list if no installed app answers the action.
        return context.getPackageManager().queryIntentActivities(new Intent(action), 0);
    }

    public static void GAOnPreferenceClick(Preference preference) {
        // Event name is "click_" plus the row's key; for example, the rate row logs
        // "click_pref_rate".
        EventLogger.logEvent(preference.getContext(), "click_" + preference.getKey());
    }

    public static void GAOnPreferenceClickTree(Preference preference) {
        // Same as GAOnPreferenceClick, with the prefix "tree_click_".
        EventLogger.logEvent(preference.getContext(), "tree_click_" + preference.getKey());
    }

    public static void GAOnPrimeFeatureEnable(String key, Context context) {
        EventLogger.logEvent(context, "prime_feature", key);
    }

    /** Without the prime key the row only offers the key (PrimeFeatureClickListener). */
    public static void setupPrimePreferenceClick(Activity activity, Preference preference) {
        // Replaces any listener set before, so a tap only runs PrimeFeatureClickListener.
        preference.setSummary(R.string.pref_prime_feature_summary);
        preference.setOnPreferenceClickListener(new PrimeFeatureClickListener(activity));
    }

    /** The gesture chooser: the actions but "App", then the apps; GestureActionClickListener keeps the pick. */
    public static void showAppChooserAcivity(Activity activity, Preference preference) {
        String[] entries = activity.getResources().getStringArray(R.array.pref_guesture_action_entries);
        // The last entry ("App") is left out and the launchable apps follow. Positions below
        // entries.length-1 are actions, and the rest are apps in the order of the apps list given
        // to the listener.
        List<String> names = new ArrayList<>(Arrays.asList(entries).subList(0, entries.length - 1));
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        for (ResolveInfo app : apps) {
            names.add(app.loadLabel(activity.getPackageManager()).toString());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        MaterialDialog dialog = new MaterialDialog(activity);
        listView.setOnItemClickListener(new GestureActionClickListener(activity, preference, apps, entries, dialog));
        dialog.setTitle(R.string.pref_guesture_choose_title).setContentView(listView).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Shows a gesture's action as its summary; for "App", the app's name stored under stringKey. */
    public static void setGuestureSummary(Context context, String action, String stringKey, Preference preference, String[] candidates) {
        // The action must be a decimal index into candidates; a non-numeric value throws
        // NumberFormatException.
        int code = Integer.parseInt(action);
        // With 5 candidates, action "4" shows the app name stored under stringKey, falling back to
        // candidates[4], while "1" shows candidates[1].
        preference.setSummary(code == candidates.length - 1 ? PreferenceManager.getDefaultSharedPreferences(context).getString(stringKey, candidates[code]) : candidates[code]);
    }

    static void GAOnPreferenceChange(Preference preference, Object newValue) {
        // The row's key is the event name and the new value, as a string, its label.
        EventLogger.logEvent(preference.getContext(), preference.getKey(), String.valueOf(newValue));
    }

    static void GAOnImportAndGuide(String event, String label, Context context) {
        EventLogger.logEvent(context, event, label);
    }
}
