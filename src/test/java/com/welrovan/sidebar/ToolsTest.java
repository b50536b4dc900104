/*
 * Drives the launcher's sidebar in Robolectric by clicking its views and checking the intents,
 * toasts, saved preferences and list texts that result. The helpers build a launcher with the
 * first-run welcome and news loading turned off, and register fake launchable apps with the shadow
 * package manager. They also give the sliding menu a fixed 1080×1920 layout pass and click grid
 * cells or rows, collecting the started intent. The tests cover the quick-tool grid's launch
 * targets, the tool chooser's five-tool limit and saved order, and the chooser's loader thread
 * ending on destroy. They also cover the cleaner's memory summary, its three sort orders, and
 * uninstalling and dropping an app. Each test registers its apps before building the launcher.
 */
package com.welrovan.sidebar;

import static com.s8.launcher.theme.store.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.s8.launcher.Launcher;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The sidebar's quick tools, the tool chooser and the cleaner, each reached from the sidebar. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * The application whose shadow package manager and shared preferences the helpers and the
     * activities under test all use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The launcher, past its first run, with the sidebar's news off. */
    public static Launcher launcher() {
        Context context = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(context, false);
        // apply() updates the in-memory preferences at once, so the launcher built next already
        // reads news as off.
        context.getSharedPreferences("LoadNews", 0).edit().putBoolean("load_news", false).apply();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /**
     * Returns the sidebar's row list, found as the first child of the sliding menu's first child;
     * this breaks if that view nesting changes.
     */
    private static RecyclerView rows(Launcher launcher) {
        View menu = launcher.findViewById(R.id.sliding_menu);
        // A RecyclerView creates and places its children only during measure and layout, so
        // without this pass getChildAt would find nothing.
        layout(menu);
        return (RecyclerView) ((ViewGroup) ((ViewGroup) menu).getChildAt(0)).getChildAt(0);
    }

    /** The sidebar's tool grid. */
    public static RecyclerView grid(Launcher launcher) {
        // Row 1 of the sidebar is the one holding the tool grid.
        return rows(launcher).getChildAt(1).findViewById(IdRes.recyclerList);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Registers an installed app with the given label, install time and code size, plus a main
     * activity with a MAIN/LAUNCHER filter so launcher queries find it. It returns the
     * PackageStats so callers can set other sizes, as the last test does with dataSize.
     */
    private PackageStats app(String pkg, String label, long installed, long codeSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = codeSize;
        shadowOf(context.getPackageManager()).addPackage(info, stats);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        return stats;
    }

    private static Intent tap(Activity activity, RecyclerView grid, int cell) {
        grid.getChildAt(cell).findViewById(IdRes.shortcutContainer).performClick();
        // Takes the intent off the shadow's queue, so each call returns only what that click
        // started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void quickToolsStartTheirApps() {
        app("com.example.calculator", "Calculator", 1, 0);
        app("com.google.android.deskclock", "Clock", 1, 0);
        app("com.example.notes", "Notes", 1, 0);
        app("com.example.torch", "Torch", 1, 0);
        // Notes and Torch become the two chosen tools, shown after the grid's fixed cells in this
        // order.
        context.getSharedPreferences("SharedPreTools", 0).edit().putString("saved_tool_0", "Notes").putString("saved_tool_1", "Torch").apply();
        Launcher launcher = launcher();
        RecyclerView grid = grid(launcher);
        // Cells 1 to 4 are fixed tools (camera, calculator, clock, battery usage); cell 0, the
        // torch, is tapped in the torch tests instead.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, tap(launcher, grid, 1).getAction());
        assertEquals("com.example.calculator", tap(launcher, grid, 2).getComponent().getPackageName());
        assertEquals("com.google.android.deskclock", tap(launcher, grid, 3).getComponent().getPackageName());
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, tap(launcher, grid, 4).getAction());
        // Cell 5 is the first saved tool, started through the main activity that app() registered.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), tap(launcher, grid, 5).getComponent());
        // A chosen app named "Torch" is the torch: without a flash, the message says so.
        tap(launcher, grid, 6);
        assertEquals(context.getString(R.string.flash_not_supported), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays out the chooser list and returns the checkbox of the row whose tool name matches; the
     * loop stops before the last child, which is never matched. A missing label fails with an
     * AssertionError naming it.
     */
    private static CheckBox box(ChooseAppsActivity chooser, String label) {
        RecyclerView list = chooser.findViewById(IdRes.recycler_view);
        layout(list);
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            if (text(list.getChildAt(i), IdRes.toolName).equals(label)) {
                return list.getChildAt(i).findViewById(IdRes.toolCheckBox);
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void chosenToolsAreSavedAndShownInTheGrid() throws Exception {
        String[] labels = {"Notes", "Maps", "Music", "Mail", "Photos", "Calculator"};
        for (String label : labels) {
            app("com.example." + label.toLowerCase(), label, 1, 0);
        }
        context.getSharedPreferences("SharedPreTools", 0).edit().putString("saved_tool_0", "Notes").putString("saved_tool_1", "Maps")
                .putBoolean("light_on_off", true).apply();
        Launcher launcher = launcher();
        SiderBarConfigActivity config = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        config.findViewById(R.id.sidebar_tools_row).performClick();
        // The intent started from the config screen's tools row is what builds the chooser, so any
        // extras it carries reach the chooser.
        ChooseAppsActivity chooser = Robolectric.buildActivity(ChooseAppsActivity.class, shadowOf(config).getNextStartedActivity()).setup().get();
        // Waits until the list has loaded up to Calculator, the last app registered.
        waitFor(() -> box(chooser, "Calculator") != null);
        assertTrue(box(chooser, "Notes").isChecked());
        // Maps was saved as chosen, so this click unchecks it; the loop then checks Music, Mail,
        // Photos and Calculator, making five with Notes.
        box(chooser, "Maps").performClick();
        for (int i = 2; i < labels.length; i++) {
            box(chooser, labels[i]).performClick();
        }
        // A sixth is refused.
        box(chooser, "Maps").performClick();
        assertFalse(box(chooser, "Maps").isChecked());
        assertEquals("you can select up to 5", ShadowToast.getTextOfLatestToast());

        chooser.findViewById(IdRes.ripple_view).performClick();
        // Runs the save and finish that the click posts to the main looper, letting up to a second
        // of queued work run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(chooser.isFinishing());
        // Notes keeps its place and the rest follow in click order; Maps is gone because it was
        // unchecked before the refused sixth click.
        assertEquals("[Notes, Music, Mail, Photos, Calculator]", SidebarContainerView.loadSavedTools(context).toString());
        assertTrue(context.getSharedPreferences("SharedPreTools", 0).getBoolean("light_on_off", false));
        RecyclerView grid = grid(launcher);
        // Five fixed cells (torch, camera, calculator, clock, battery) plus five saved tools give
        // 10, with Calculator last at index 9.
        assertEquals(10, grid.getChildCount());
        assertEquals("Calculator", text(grid.getChildAt(9), IdRes.shortcutTitle));
    }

    private static long loaderThreads() {
        // Counts live threads named LoadDataThread across the whole JVM, which is why the test
        // compares against a count taken before.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("LoadDataThread")).count();
    }

    @Test
    public void closedChooserEndsItsLoaderThread() throws Exception {
        long before = loaderThreads();
        ActivityController<ChooseAppsActivity> chooser = Robolectric.buildActivity(ChooseAppsActivity.class).setup();
        // Opening one chooser adds exactly one loader thread.
        assertEquals(before + 1, loaderThreads());
        chooser.pause().stop().destroy();
        waitFor(() -> loaderThreads() == before);
    }

    private static String list(CleanerActivity cleaner) {
        ListView list = cleaner.findViewById(android.R.id.list);
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(text(row, IdRes.appName)).append(' ').append(text(row, IdRes.appSize)).append(", ");
        }
        return rows.toString();
    }

    private static String sort(CleanerActivity cleaner, int item) {
        ((ViewGroup) cleaner.findViewById(IdRes.cleaner_toolbar)).getChildAt(2).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return list(cleaner);
    }

    @Test
    public void cleanerListsSortsAndUninstallsUserApps() throws Exception {
        // Sizes 3L<<30, 1<<20 and 5<<20 show as 3 GB, 1 MB and 5 MB; install times 3000, 1000 and
        // 2000 set the date order.
        app("com.example.notes", "Notes", 3000, 3L << 30);
        app("com.example.maps", "Maps", 1000, 1 << 20);
        app("com.example.music", "Music", 2000, 5 << 20);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        // 4 GB total with 3 GB available gives the "1 GB used of 4 GB" line checked at 214.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Gives the data directory fixed block counts for the cleaner's StatFs reads.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 600, 512);
        Launcher launcher = launcher();
        // Sidebar row 5 starts the cleaner.
        rows(launcher).getChildAt(5).performClick();
        ActivityController<CleanerActivity> controller = Robolectric.buildActivity(CleanerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        CleanerActivity cleaner = controller.get();
        ListView list = cleaner.findViewById(android.R.id.list);
        assertEquals(View.GONE, cleaner.mCleanupToolView.getRightView().getVisibility());
        assertEquals("2 MB", text(list.getAdapter().getView(0, null, list), IdRes.storage_show));
        assertEquals("1 GB used of 4 GB", ((TextView) ((ViewGroup) cleaner.mCleanupToolView.getChildAt(1)).getChildAt(2)).getText().toString());
        // Sizes load in the background, so the list is read only after they arrive and the
        // scanning progress is hidden.
        waitFor(() -> cleaner.sizesLoaded && cleaner.mScanningProgress.getVisibility() == View.GONE);
        // The first listing is by name: Maps, Music, Notes, then the launcher's own package at 0
        // B.
        assertEquals("Maps 1 MB, Music 5 MB, Notes 3 GB, S8 Launcher 0 B, ", list(cleaner));
        assertEquals("Notes 3 GB, Music 5 MB, Maps 1 MB, S8 Launcher 0 B, ", sort(cleaner, IdRes.menuSortSize));
        // Newest first: Notes (3000), Music (2000), Maps (1000); only the registered apps are
        // checked.
        assertTrue(sort(cleaner, IdRes.menuSortDate).startsWith("Notes 3 GB, Music 5 MB, Maps 1 MB, "));
        assertTrue(sort(cleaner, IdRes.menuSortName).startsWith("Maps"));

        cleaner.findViewById(IdRes.uninstall_button).performClick();
        assertEquals(context.getString(R.string.tools_no_app_selected), ShadowToast.getTextOfLatestToast());
        // After the name sort, position 2 is Music (0 header, 1 Maps, 2 Music).
        list.performItemClick(null, 2, 0);
        cleaner.findViewById(IdRes.uninstall_button).performClick();
        Intent uninstall = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE + " package:com.example.music", uninstall.getAction() + " " + uninstall.getDataString());
        // Music stays in the package manager, so its disappearance at 229 comes only from the
        // cleaner handling this broadcast once the looper idles.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        ShadowLooper.idleMainLooper();
        assertEquals("Maps 1 MB, Notes 3 GB, S8 Launcher 0 B, ", list(cleaner));
        ((ViewGroup) cleaner.findViewById(IdRes.cleaner_toolbar)).getChildAt(0).performClick();
        // The toolbar's first child, the navigation button, finishes the cleaner.
        assertTrue(cleaner.isFinishing());
        controller.destroy();
    }

    @Test
    public void cleanerSortsBySizeTheSizeItShows() throws Exception {
        app("com.example.notes", "Notes", 1, 3L << 30);
        app("com.example.music", "Music", 1, 10 << 20);
        // Maps has 2 MB of code and 40 MB of data, shown as 42 MB, so the size sort puts it above
        // Music's 10 MB even though its code is smaller.
        app("com.example.maps", "Maps", 1, 2 << 20).dataSize = 40 << 20;
        Launcher launcher = launcher();
        rows(launcher).getChildAt(5).performClick();
        ActivityController<CleanerActivity> controller = Robolectric.buildActivity(CleanerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        CleanerActivity cleaner = controller.get();
        waitFor(() -> cleaner.sizesLoaded);
        String bySize = sort(cleaner, IdRes.menuSortSize);
        controller.destroy();
        assertEquals("Notes 3 GB, Maps 42 MB, Music 10 MB, S8 Launcher 0 B, ", bySize);
    }
}
