/*
 * Robolectric tests drive the theme store activity against a local HTTP server that serves the
 * stub files under stubs/content, and check its two pages: installed themes and the online
 * catalogue. setUp clears the downloaded-theme folder, starts the server on a free port and saves
 * its address as the server preference, so every fetch the store makes reaches the stub. tearDown
 * stops the server. Helpers open the store and wait until the catalogue has been split between the
 * two pages, read a page's grid as theme names with the applied one starred, and tap an installed
 * theme to pick an option from its dialog. The static waitFor, names and choose are shared with
 * other test classes.
 */
package com.s8.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.desktop.DesktopTest;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.store.beans.ThemeDataBeans;
import com.s8.launcher.util.FileUtil;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.gsl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Application context shared with the store, so the preference written in setUp and the
     * SettingData calls in the tests reach the same default shared preferences the store reads.
     */
    private Context context;
    private HttpServer server;
    /**
     * Controller of the store opened most recently; each call to open replaces it.
     */
    private ActivityController<ThemeTabActivity> store;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Downloaded themes are folders under THEME_FILE_PATH, so a folder left by an earlier test
        // would add an entry to the installed page and break the exact lists these tests assert.
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
        // Port 0 lets the system choose a free port, and the chosen port is read back from
        // getAddress to build the preference value.
        server = ContentServer.start(new File("stubs/content"), 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_server_address", "http://127.0.0.1:" + server.getAddress().getPort()).apply();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Polls the condition for up to ten seconds, running the main looper 25 ms on each round. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The sleep gives background threads such as the server and downloads time to progress,
        // and idleMainLooper runs the main-thread callbacks they post, such as adapter updates.
        // Without idling, results posted to the main thread would never reach the views. The final
        // assertTrue checks the condition once more, so a timeout fails the test instead of
        // passing silently.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.call());
    }

    /** A theme app whose activity answers the given theme intent. */
    private void installThemeApp(String pkg, String activity, String label, String action) {
        ComponentName component = new ComponentName(pkg, pkg + activity);
        // addActivityIfNotPresent returns the activity's info, and its nonLocalizedLabel becomes
        // the theme name the store lists. Two calls with one package and different activities give
        // two activities, which the duplicate test relies on.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        // The intent filter's action is how the store finds the app. The tests use several
        // different theme actions here.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, new IntentFilter(action));
    }

    /** Opens the store and waits until the catalogue is fetched and both pages show it. */
    private ThemeTabActivity open() throws Exception {
        return open(new Intent(context, ThemeTabActivity.class));
    }

    private ThemeTabActivity open(Intent intent) throws Exception {
        store = Robolectric.buildActivity(ThemeTabActivity.class, intent).setup();
        final ThemeTabActivity activity = store.get();
        // The stub catalogue holds three themes, and a downloaded one moves from the online grid
        // to the installed page, so the sum reaches 3 only when both pages are filled. For
        // example, with Forest's folder present, the online grid shows Ocean and Sunset (2), and
        // the installed entry whose package name contains ".tm." adds 1.
        waitFor(() -> grid(activity, R.id.theme_online).getCount() + count(activity, ".tm.") == 3);
        return activity;
    }

    private static GridView grid(ThemeTabActivity activity, int page) {
        // Each page view holds its own grid_view, so the lookup is scoped to the page; a lookup on
        // the activity alone could not tell the two grids apart.
        return (GridView) activity.findViewById(page).findViewById(R.id.grid_view);
    }

    private static int count(ThemeTabActivity activity, String pkgPart) {
        int count = 0;
        GridView grid = grid(activity, R.id.theme_installed);
        for (int i = 0; i < grid.getCount(); i++) {
            // Every item is cast to ThemeDataBeans and matched by a substring of its package name.
            count += ((ThemeDataBeans) grid.getItemAtPosition(i)).mThemePackageName.contains(pkgPart) ? 1 : 0;
        }
        return count;
    }

    /** The page's theme names, the applied one marked with '*'. */
    public static List<String> names(ThemeTabActivity activity, int page) {
        List<String> names = new ArrayList<>();
        GridView grid = grid(activity, page);
        for (int i = 0; i < grid.getCount(); i++) {
            ThemeDataBeans theme = (ThemeDataBeans) grid.getItemAtPosition(i);
            // For example, a store with Default applied reads ["S8", "S8 unity", "Default*"].
            names.add(theme.mThemeName + (theme.mIsApply ? "*" : ""));
        }
        return names;
    }

    /** Taps the installed theme at position and picks an option of its dialog. */
    public static void choose(ThemeTabActivity activity, int position, String option) {
        // The clicked view is null, so the store's listener works from the position alone; the
        // dialog it shows is then taken as the latest dialog.
        grid(activity, R.id.theme_installed).performItemClick(null, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The options list is assumed to be the first child of the first child of the dialog's
        // content. A change to the dialog's layout makes this cast or lookup fail.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (option.equals(list.getItemAtPosition(i))) {
                // The item's view is built from the adapter, so a listener that reads the clicked
                // view receives a real one. The loop has no break, so every matching option is
                // clicked.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Picking an option must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        // Advancing the looper by 200 ms lets main-thread work that the option posted with a delay
        // run before the caller asserts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls give
        // successive starts, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void browseFromSettingsListsBuiltInsAppsAndDownloadsWithTheAppliedTicked() throws Exception {
        installThemeApp("com.example.icons", ".Theme", "Icon Pack", "org.adw.launcher.THEMES");
        // An empty folder under the theme path is enough for a downloaded theme named after the
        // folder, here Forest.
        new File(FileUtil.THEME_FILE_PATH + "Forest").mkdirs();
        // The app's package is saved as the applied theme, so its entry is the one starred.
        SettingData.setThemePackageName(context, "com.example.icons");
        // The settings' icon theme entry opens the store.
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items of the settings list are the preference objects themselves, so the entry is
            // found by identity.
            if (list.getItemAtPosition(i) == settings.findPreference("pref_icon_theme")) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The store is opened with the intent the settings click started, so it runs exactly as
        // the settings asked.
        ThemeTabActivity activity = open(nextStarted());
        // Built-ins come first, then theme apps, then downloaded folders. Forest is absent from
        // the online list below because it is already downloaded.
        assertEquals(Arrays.asList("S8", "S8 unity", "Default", "Icon Pack*", "Forest"), names(activity, R.id.theme_installed));
        assertEquals(Arrays.asList("Ocean", "Sunset"), names(activity, R.id.theme_online));
        // The installed page is the one shown first; the online page stays GONE until its tab is
        // chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme_installed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.theme_online).getVisibility());
    }

    @Test
    public void applyIsSavedByTheLauncherAndTickedOnReopening() throws Exception {
        // A launcher is set up before the store, and the saved package asserted below is expected
        // to come through it.
        Robolectric.buildActivity(Launcher.class).setup();
        ThemeTabActivity activity = open();
        // With nothing saved yet, Default carries the tick.
        assertEquals(Arrays.asList("S8", "S8 unity", "Default*"), names(activity, R.id.theme_installed));
        choose(activity, 1, "Apply");
        // Position 1 is S8 unity, and applying it saves that theme's package name.
        assertEquals("com.s8.launcher.s8.unity", SettingData.getThemePackageName(context));
        assertEquals(Arrays.asList("S8", "S8 unity*", "Default"), names(activity, R.id.theme_installed));
        // Reopened, the tick is read from the saved choice.
        assertEquals(Arrays.asList("S8", "S8 unity*", "Default"), names(open(), R.id.theme_installed));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appliedIconPackDrawsTheDesktopsIcons() throws Exception {
        // Position 3, the first entry after the three built-ins, is the pack set up by
        // DesktopTest.installIconPack.
        DesktopTest.installIconPack();
        // Without this flag set, the launcher would start on its first-run welcome rather than the
        // desktop whose icon is measured.
        SettingData.setIsFirstRunWelcome(context, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        choose(open(), 3, "Apply");
        // The desktop's battery icon is sampled as a colour, which must now be the pack's colour
        // rather than the app's own.
        assertEquals(Color.rgb(120, 0, 135), DesktopTest.batteryIcon(launcher));
    }

    @Test
    public void shareAndRateATheme() throws Exception {
        // A different theme action from the first test is used, and the store lists this app too.
        installThemeApp("com.example.icons", ".Theme", "Icon Pack", "com.s8.launcher.themes");
        ThemeTabActivity activity = open();
        choose(activity, 3, "Share");
        // The started intent wraps the share intent in EXTRA_INTENT, the way a chooser intent
        // carries its target.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Icon Pack https://play.google.com/store/apps/details?id=com.example.icons", share.getStringExtra(Intent.EXTRA_TEXT));
        choose(activity, 3, "Rate");
        // Rate opens the market details URI for the theme's package.
        assertEquals(Uri.parse("market://details?id=com.example.icons"), nextStarted().getData());
    }

    @Test
    public void uninstallAnAppOrADownloadedThemeRefreshesBothTabs() throws Exception {
        // A third theme action, also found by the store.
        installThemeApp("com.example.icons", ".Theme", "Icon Pack", "com.gau.go.launcherex.theme");
        new File(FileUtil.THEME_FILE_PATH + "Forest").mkdirs();
        ThemeTabActivity activity = open();
        // For an app, Uninstall only asks the system to delete the package; the entry stays until
        // the removal broadcast arrives.
        choose(activity, 3, "Uninstall");
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.icons", delete.getDataString());
        // The system removes it and tells everyone.
        shadowOf(context.getPackageManager()).removePackage("com.example.icons");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.icons")));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("S8", "S8 unity", "Default*", "Forest"), names(activity, R.id.theme_installed));

        // After the refresh Forest has moved up to position 3. A downloaded theme is uninstalled
        // by deleting its folder directly, with no intent started.
        choose(activity, 3, "Uninstall");
        assertFalse(new File(FileUtil.THEME_FILE_PATH + "Forest").exists());
        assertEquals(Arrays.asList("S8", "S8 unity", "Default*"), names(activity, R.id.theme_installed));
        // Once its folder is gone, Forest is offered on the online page again.
        assertEquals(Arrays.asList("Ocean", "Sunset", "Forest"), names(activity, R.id.theme_online));
    }

    @Test
    public void browseOnlineAndDownloadATheme() throws Exception {
        // The second child of theme_tab is the online tab; clicking it shows that page.
        final ThemeTabActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.theme_tab)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme_online).getVisibility());
        GridView online = grid(activity, R.id.theme_online);
        assertEquals(Arrays.asList("Ocean", "Sunset", "Forest"), names(activity, R.id.theme_online));
        View cell = online.getAdapter().getView(0, null, online);
        // Only the first cell is checked for the "new" marker.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.new_icon).getVisibility());

        // Tapping a catalogue theme shows a confirmation dialog, and its positive button starts
        // the download.
        online.performItemClick(cell, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs in the background, and Ocean leaving the online grid marks its end.
        waitFor(() -> names(activity, R.id.theme_online).size() == 2);
        assertEquals(Arrays.asList("Sunset", "Forest"), names(activity, R.id.theme_online));
        assertEquals(Arrays.asList("S8", "S8 unity", "Default*", "Ocean"), names(activity, R.id.theme_installed));
        // The download is unpacked into a folder named after the theme, holding at least its
        // wallpaper.
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "Ocean/wallpaper.jpg").isFile());

        // Applied, the downloaded theme's wallpaper is set from its folder.
        choose(activity, 3, "Apply");
        // The wallpaper is set asynchronously, so the test waits until the system wallpaper bitmap
        // exists.
        waitFor(() -> shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(Arrays.asList("S8", "S8 unity", "Default", "Ocean*"), names(activity, R.id.theme_installed));
    }

    @Test
    public void appliedTickMovesFromAnAppListedAfterADuplicate() throws Exception {
        installThemeApp("com.example.dup", ".First", "Dup", "org.adw.launcher.THEMES");
        // A second activity of the same package with the same label still gives a single Dup
        // entry.
        installThemeApp("com.example.dup", ".Second", "Dup", "org.adw.launcher.THEMES");
        installThemeApp("com.example.icons", ".Theme", "Icon Pack", "org.adw.launcher.THEMES");
        SettingData.setThemePackageName(context, "com.example.icons");
        ThemeTabActivity activity = open();
        // Dup sits just before the applied Icon Pack, so the applied entry comes right after a
        // duplicated app.
        assertEquals(Arrays.asList("S8", "S8 unity", "Default", "Dup", "Icon Pack*"), names(activity, R.id.theme_installed));
        // Applying Default at position 2 must clear the tick from Icon Pack, which follows the
        // duplicate.
        choose(activity, 2, "Apply");
        assertEquals(Arrays.asList("S8", "S8 unity", "Default*", "Dup", "Icon Pack"), names(activity, R.id.theme_installed));
    }

    @Test
    public void previewIsRetriedAndNeverLeftFromARecycledCell() throws Exception {
        // A one-element array, so the anonymous class can increment the count.
        final int[] lookups = {0};
        // Every package-context lookup the adapter makes for a preview passes through this wrapper
        // and is counted.
        Context counting = new ContextWrapper(context) {
            @Override
            public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
                lookups[0]++;
                return super.createPackageContext(packageName, flags);
            }
        };
        List<ThemeDataBeans> themes = new ArrayList<>();
        // By the asserts below, the first package yields a preview drawable and the second yields
        // none.
        for (String pkg : new String[] {"com.s8.launcher.s8", "com.example.nopreview"}) {
            ThemeDataBeans theme = new ThemeDataBeans();
            theme.mThemePackageName = pkg;
            themes.add(theme);
        }
        ThemeListAdapter adapter = new ThemeListAdapter(counting, themes);
        GridView parent = new GridView(context);
        // Position 0's theme has a preview, so the new cell shows an image.
        View cell = adapter.getView(0, null, parent);
        assertNotNull(((ImageView) cell.findViewById(R.id.image_view)).getDrawable());
        // Rebinding the same cell to a theme without a preview must clear the image, not keep
        // position 0's.
        adapter.getView(1, cell, parent);
        assertNull(((ImageView) cell.findViewById(R.id.image_view)).getDrawable());
        adapter.getView(1, cell, parent);
        // Three lookups: one for position 0 and one for each of the two binds of position 1. The
        // failed lookup is not remembered, so it is tried again.
        assertEquals(3, lookups[0]);

        // A preview still loading when the cell is reused never lands on the next theme.
        themes.get(0).mImgUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/theme/preview/ocean.png";
        // Binding 0 starts a load into the cell, and binding 1 at once reuses that cell for the
        // other theme.
        adapter.getView(0, cell, parent);
        adapter.getView(1, cell, parent);
        final View other = adapter.getView(0, null, parent);
        // A fresh cell for position 0 getting the image loader's drawable shows the load from the
        // URL has finished.
        waitFor(() -> ((ImageView) other.findViewById(R.id.image_view)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The finished load did not land on the reused cell, which now belongs to the theme
        // without a preview.
        assertNull(((ImageView) cell.findViewById(R.id.image_view)).getDrawable());
    }
}
