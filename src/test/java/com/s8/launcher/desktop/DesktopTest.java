/*
 * Robolectric tests for per-app desktop icons and the fake screen-off overlay. installIconPack
 * builds a small icon-pack APK with aapt and registers it with the shadow package manager as a
 * theme activity with its own resources, so the long-press icon menu lists it. batteryIcon reads
 * the centre pixel of the Battery shortcut to tell which icon is shown. setUp clears the first-run
 * welcome and the static mSelf field of ChangeIconPreference before each test. The last test
 * drives gesture settings and device-admin state through timed taps on the workspace and the
 * overlay window.
 */
package com.s8.launcher.desktop;

import static com.s8.launcher.LauncherTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.s8.launcher.DeviceAdminHomeButtonReceiver;
import com.s8.launcher.Launcher;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopTest {
    private static final String PACK = "com.example.iconpack";
    /**
     * The app's own activity behind the desktop's Battery shortcut.
     */
    private static final String BATTERY = "com.calvetec.battery.BatteryActivity";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Builds an icon pack with aapt (six icons under "Tools", then "Media" with one; icon3 for Battery) and installs it. */
    public static void installIconPack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("iconpack").toFile();
        new File(dir, "res/drawable").mkdirs();
        new File(dir, "assets").mkdirs();
        Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest package=\"" + PACK + "\"/>").getBytes());
        StringBuilder xml = new StringBuilder("<resources><category title=\"Tools\"/>");
        // A "Media" category tag is inserted before icon6, so icons 0 to 5 fall under "Tools".
        for (int i = 0; i < 7; i++) {
            xml.append(i == 6 ? "<category title=\"Media\"/>" : "").append("<item drawable=\"icon").append(i).append("\"/>");
            Bitmap png = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            // Icon i is filled with rgb(40i, 0, 255 - 40i); for example, icon5 is rgb(200, 0, 55).
            png.eraseColor(Color.rgb(40 * i, 0, 255 - 40 * i));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "res/drawable/icon" + i + ".png"))) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Files.write(new File(dir, "assets/drawable.xml").toPath(), xml.append("</resources>").toString().getBytes());
        // The appfilter maps the Battery component to icon3.
        Files.write(new File(dir, "assets/appfilter.xml").toPath(), ("<resources><item component=\"" + new ComponentName(context, BATTERY)
                + "\" drawable=\"icon3\"/></resources>").getBytes());
        File apk = new File(dir, "pack.apk");
        // aapt must be on the path and the framework resource APK must exist at this location; the
        // build must exit with code 0.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res", "-A", dir + "/assets",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start().waitFor());
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        ComponentName theme = new ComponentName(PACK, PACK + ".Theme");
        // The pack appears as an activity carrying the THEMES action, labelled "Test Pack".
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(theme).nonLocalizedLabel = "Test Pack";
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
        // Makes the package's resources resolve to the packed APK.
        ShadowPackageManager.resources.put(PACK, new Resources(assets, null, null));
    }

    /** The colour in the middle of the desktop's Battery icon. */
    public static int batteryIcon(Launcher launcher) {
        // Index 1 is the top compound drawable, expected to be a BitmapDrawable.
        Bitmap icon = ((BitmapDrawable) find(launcher.findViewById(R.id.workspace), "Battery").getCompoundDrawables()[1]).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Before
    public void setUp() {
        SettingData.setIsFirstRunWelcome(context, false);
        // Cleared before each test, so getInstance is not handed a value left by an earlier test.
        ReflectionHelpers.setStaticField(ChangeIconPreference.class, "mSelf", null);
    }

    @Test
    public void iconPickedFromAnIconPackShowsOnTheDesktop() throws Exception {
        installIconPack();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        find(launcher.findViewById(R.id.workspace), "Battery").performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first menu item is the installed pack's label; choosing it starts the icon picker.
        assertEquals("Test Pack", menu.getListView().getItemAtPosition(0));
        shadowOf(menu).clickOnItem(0);
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        // The picker runs in its own ":changeicon" process.
        assertEquals(context.getPackageName() + ":changeicon", context.getPackageManager().getActivityInfo(pick.getComponent(), 0).processName);

        ChangeIconSelectActivity picker = Robolectric.buildActivity(ChangeIconSelectActivity.class, pick).setup().get();
        assertEquals("Battery", picker.getTitle().toString());
        ListView list = picker.findViewById(R.id.change_icon_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A TextView row is a category header; any other row holds a list of icons, recorded
            // by its size.
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : "" + ((List) list.getItemAtPosition(i)).size());
        }
        // The six "Tools" icons fill a row of 5 and a row of 1, and "Media" has a row of 1.
        assertEquals("[Tools, 5, 1, Media, 1]", rows.toString());
        ((ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result goes back to the launcher, and a pause and resume reloads the
        // desktop with the new icon.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        controller.pause().resume();
        assertEquals(Color.rgb(200, 0, 55), batteryIcon(launcher));
        // The preference records the pack per app package and activity class.
        assertEquals(PACK, ChangeIconPreference.getInstance(context).getValue(context.getPackageName(), BATTERY));
    }

    @Test
    public void defaultIconGivesTheAppItsOwnIconBack() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        int own = batteryIcon(launcher);
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Saves a red bitmap and a preference entry for Battery, as a picked pack icon would leave
        // them.
        ChangeIconPreference.saveBmp(red, context.getPackageName(), BATTERY);
        ChangeIconPreference.getInstance(context).setValue(context.getPackageName(), BATTERY, PACK);
        controller.pause().resume();
        assertEquals(Color.RED, batteryIcon(launcher));

        find(launcher.findViewById(R.id.workspace), "Battery").performLongClick();
        // With no pack installed, the first menu item is the default-icon choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(own, batteryIcon(launcher));
        // The default choice removes both the stored value and the saved bitmap.
        assertNull(ChangeIconPreference.getInstance(context).getValue(context.getPackageName(), BATTERY));
        assertNull(ChangeIconPreference.getBitmap(context.getPackageName(), BATTERY));
    }

    @Test
    public void legacyEntryWithoutClassNameIsKept() {
        // Writes entries in the old key form: the package alone, and the package followed by an
        // empty class.
        context.getSharedPreferences("change_icon", Context.MODE_PRIVATE).edit().putString(PACK, "theme").putString(PACK + ":", "empty").commit();
        // Each value is read twice, so a first read must neither drop nor rewrite what the second
        // read expects.
        assertEquals("theme", ChangeIconPreference.getInstance(context).getValue(PACK, null));
        assertEquals("theme", ChangeIconPreference.getInstance(context).getValue(PACK, null));
        assertEquals("empty", ChangeIconPreference.getInstance(context).getValue(PACK, ""));
        assertEquals("empty", ChangeIconPreference.getInstance(context).getValue(PACK, ""));
    }

    private static FakeCloseWindowBlackView blackView(Launcher launcher) {
        // Looks through the views the shadow window manager holds; null means the overlay is not
        // shown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(launcher.getWindowManager())).getViews()) {
            if (view instanceof FakeCloseWindowBlackView) {
                return (FakeCloseWindowBlackView) view;
            }
        }
        return null;
    }

    public static void tap(View view, int times) {
        long t = SystemClock.uptimeMillis();
        // Taps land on the view's last pixel in each direction.
        int x = view.getWidth() - 1, y = view.getHeight() - 1;
        for (int i = 0; i < times; i++) {
            // Each tap starts 100 ms after the previous one, with 50 ms between down and up, so
            // gesture detectors see separate, closely spaced taps.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void fakeScreenOffGoesOnTripleTapElseTurnsTheScreenOff() {
        // commit() writes synchronously, so the launcher built next reads both gestures as on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true)
                .putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        // An active device admin for the app lets the launcher lock the screen.
        shadowOf(context.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(context, DeviceAdminHomeButtonReceiver.class));
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // A double tap on the workspace page shows the black overlay and makes the window
        // fullscreen.
        tap((View) find(launcher.findViewById(R.id.workspace), "Battery").getParent(), 2);
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A triple tap on the overlay removes it, and 15 s later the keyguard is still unlocked.
        tap(blackView(launcher), 3);
        assertNull(blackView(launcher));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(keyguard.isKeyguardLocked());

        // With window focus, a home intent brings the overlay back; 15 s later the keyguard is
        // locked and the overlay has gone.
        controller.windowFocusChanged(true);
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertTrue(blackView(launcher) != null);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(keyguard.isKeyguardLocked());
        assertNull(blackView(launcher));
    }
}
