/*
 * Exercises the launcher's settings screen through its preference rows, the dialogs those rows
 * open and the stores they write. Each test builds LauncherSetting, taps a row by key with click
 * and answers the latest dialog with pick or press. It then checks the default shared preferences,
 * SettingData, started intents, toasts or files. The package manager, Settings.Secure, the device
 * policy shadow and the build brand are set before or between steps to reach the branches that
 * depend on them. Each helper that acts idles the main looper afterwards, so dialog callbacks and
 * posted work have run before an assert.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.calvetec.battery.MyAccessibilityService;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    private Context context;
    /**
     * The default shared preferences, where the preference rows keep their values.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Static so a test can build a second, fresh screen and see what it reads back.
     */
    private static LauncherSetting open() {
        LauncherSetting activity = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the preference's row in the settings list, as a user would. */
    static void click(LauncherSetting activity, String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity, since the list's items are the Preference objects themselves;
            // performItemClick then takes the same path as a tap on that row.
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A key with no row in the list fails the test with the key as its message.
        throw new AssertionError(key);
    }

    private static AlertDialog dialog() {
        // The latest dialog shown anywhere, so each step must act on the dialog its own click
        // opened.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The view a MaterialDialog was given as its content. */
    private static View content() {
        return ((FrameLayout) dialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static void pick(int item) {
        // Clicks the list item at that index in the latest dialog, as for a ListPreference.
        shadowOf(dialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Another home app, the default while this launcher is switched off. */
    private void addHomeApp() {
        // Registers the app for the home intent, so the launcher sees a second home choice and the
        // import list has an entry.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.home";
        info.activityInfo.name = "com.example.home.Home";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.home";
        info.nonLocalizedLabel = "Other home";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), info);
    }

    @Test
    public void desktopAndSearchPreferencesStoreWhatTheyShow() {
        LauncherSetting activity = open();
        click(activity, "pref_desktop_vertical_margin");
        // Item 3 is saved as the string "3" and shown as Large.
        pick(3);
        assertEquals("Large", activity.findPreference("pref_desktop_vertical_margin").getSummary().toString());
        assertEquals("3", prefs.getString("pref_desktop_vertical_margin", null));

        // The search style list stores only the search page, and shows that page next time.
        click(activity, "pref_desktop_search_style");
        pick(2);
        assertEquals("google_search_page", SettingData.getDesktopSearchPage(context));
        // A freshly opened screen shows the style again, though only the page was stored.
        assertEquals("google_search_style", ((ListPreference) open().findPreference("pref_desktop_search_style")).getValue());

        // One click turns the search bar off, so it starts on.
        click(activity, "pref_persistent_search_bar");
        assertFalse(SettingData.getShowSearchBar(context));
        // With unlock set to true, a click on the lock row clears it.
        prefs.edit().putBoolean("pref_desktop_unlock_desktop", true).apply();
        click(activity, "pref_desktop_lock_desktop");
        assertFalse(prefs.getBoolean("pref_desktop_unlock_desktop", true));

        click(activity, "pref_desktop_icon_scale");
        ((SeekBar) content()).setProgress(70);
        // Progress 70 is saved as a scale of 120 and shown as 120%.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(120, SettingData.getIconScale(context));
        assertEquals("120%", activity.pref_desktop_icon_scale.getSummary().toString());

        // The guide asks the desktop for its teaching view and closes the settings.
        click(activity, "pref_guide");
        assertTrue(prefs.getBoolean("pref_show_teaching_view", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationSwitchesAskFirst() {
        // The Xiaomi brand leads the screen into its MIUI path, used at the end for the permission
        // editor.
        ShadowBuild.setBrand("Xiaomi");
        ActivityController<LauncherSetting> controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting activity = controller.get();
        // Hiding the bar offers the swipe down gesture instead; the box is ticked only on Yes.
        click(activity, "pref_desktop_hide_notification_bar");
        // The tick waits for the answer to the dialog.
        assertFalse(activity.pref_desktop_hide_notification_bar.isChecked());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.pref_desktop_hide_notification_bar.isChecked());
        // Yes also turns the swipe gesture on, in the static Workspace flag and as the stored
        // gesture choice "1".
        assertTrue(Workspace.mSwipeGestureOn);
        assertEquals("1", prefs.getString("pref_guesture_swipe_down", null));

        // Notification counts need the accessibility service: No leaves the box off.
        click(activity, "pref_desktop_show_notification");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.pref_desktop_show_notification.isChecked());
        click(activity, "pref_desktop_show_notification");
        press(DialogInterface.BUTTON_POSITIVE);
        // The accessibility settings are opened for a result, and the box is decided when that
        // result comes back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        shadowOf(activity).receiveResult(settings, 0, null);
        // Back without the service enabled, the box stays off.
        assertFalse(activity.pref_desktop_show_notification.isChecked());
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names, so the
        // app's service is found behind another entry.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.Service:" + context.getPackageName() + "/" + MyAccessibilityService.class.getName());
        shadowOf(activity).receiveResult(settings, 0, null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.pref_desktop_show_notification.isChecked());
        // On MIUI the service also needs leave to start on its own.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(activity).getNextStartedActivity().getAction());

        // No toolbar row (nothing has a toolbar), and its broadcast harms nothing; the colour theme broadcast names the theme.
        assertNull(activity.findPreference("pref_enable_notification_toolbar"));
        // The screen still receives the toolbar broadcast, and it must change nothing visible.
        context.sendBroadcast(new Intent(LauncherSetting.ACTION_NOTIFICATION_TOOLBAR));
        context.sendBroadcast(new Intent("com.s8.launcher.ACTION_COLOR_THEME_SETTING"));
        ShadowLooper.idleMainLooper();
        assertEquals("Android color theme", activity.pref_icon_theme.getSummary().toString());
        assertEquals("com.s8.launcher.colortheme", SettingData.getThemePackageName(context));
        // Destroying the screen unregisters its receiver, which the last assert checks.
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(LauncherSetting.ACTION_NOTIFICATION_TOOLBAR)));
    }

    @Test
    public void defaultLauncherSwitchGuidesToTheHomeSettings() {
        addHomeApp();
        ComponentName launcher = new ComponentName(context, Launcher.class);
        // With the launcher disabled and another home app present, this app is not the default
        // home.
        context.getPackageManager().setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        ActivityController<LauncherSetting> controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting activity = controller.get();
        CheckBoxPreference home = activity.pref_set_default_launcher;
        assertFalse(home.isChecked());
        assertEquals("Another app is the default home app", home.getSummary().toString());
        // While another app is home, a circle slides over the switch twice.
        ImageView circle = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        // After 5 s both passes have run and the circle has faded out.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0f, circle.getAlpha(), 0.01f);

        click(activity, "pref_set_default_launcher");
        assertEquals("On the next screen choose S8 Launcher as your home app.", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The switch does not change on its own click; it follows the system state when the screen
        // resumes.
        assertFalse(home.isChecked());
        // Back from the system screen with this launcher chosen, the switch shows it.
        context.getPackageManager().setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.example.home");
        // Resume reads again which app is home and updates both the box and the summary.
        controller.pause().resume();
        assertTrue(home.isChecked());
        assertEquals("S8 Launcher is the default home app", home.getSummary().toString());
    }

    @Test
    public void generalAndAboutEntriesDoTheirJobs() throws Exception {
        addHomeApp();
        ActivityController<LauncherSetting> controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting activity = controller.get();
        click(activity, "pref_import");
        ListView launchers = (ListView) content();
        assertEquals("Other home", launchers.getAdapter().getItem(0));
        // Choosing an entry is logged under the EventLogger tag with the entry's label.
        launchers.performItemClick(null, 0, 0);
        assertTrue(ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(log -> log.msg.equals("clickImportLauncher: Other home")));

        // A backup needs a name; a folder that can't be made is reported and cleared away.
        click(activity, "pref_backup");
        // Pressing save with the name field empty shows a toast and keeps the dialog open.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) content()).setText("mine");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        // A named backup makes a folder under the backup base that holds shared_prefs.
        assertTrue(new File(FileUtil.getBaseBackupPath(), "mine/shared_prefs").isDirectory());
        click(activity, "pref_backup");
        ((EditText) content()).setText("broken");
        // A plain file named databases inside the target blocks that folder, so the backup fails.
        assertTrue(new File(FileUtil.getBaseBackupPath(), "broken").mkdirs() && new File(FileUtil.getBaseBackupPath(), "broken/databases").createNewFile());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The failed backup folder is deleted, not left half made.
        assertFalse(new File(FileUtil.getBaseBackupPath(), "broken").exists());

        // Restore: settings back to their defaults and shown at once, the terms stay accepted, the screen-off admin goes.
        click(activity, "pref_persistent_search_bar");
        // Changes the restore must undo, plus the first-run welcome flag and an active admin,
        // which it handles apart.
        SettingData.setIconScale(context, 130);
        SettingData.setIsFirstRunWelcome(context, false);
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(context, "com.s8.launcher.DeviceAdminHomeButtonReceiver");
        shadowOf(dpm).setActiveAdmin(admin);
        click(activity, "pref_restore");
        press(DialogInterface.BUTTON_POSITIVE);
        // The activity is fetched again from the controller before its rows are read.
        activity = controller.get();
        assertEquals("100%", activity.pref_desktop_icon_scale.getSummary().toString());
        assertTrue(((CheckBoxPreference) activity.findPreference("pref_persistent_search_bar")).isChecked());
        assertFalse(SettingData.getIsFirstRunWelcome(context));
        // Restore also removes the screen-off device admin.
        assertFalse(dpm.isAdminActive(admin));

        click(activity, "pref_rate");
        // Rate and the other app entry open store pages by market URI.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, "pref_prime_key");
        assertEquals("market://details?id=com.welrovan.primekey", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, "pref_share");
        // Share starts a chooser, and the share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + context.getPackageName()));
        // pref_test flips ad_prime on each click.
        click(activity, "pref_test");
        assertTrue(prefs.getBoolean("ad_prime", false));
        click(activity, "pref_test");
        assertFalse(prefs.getBoolean("ad_prime", true));
    }
}
