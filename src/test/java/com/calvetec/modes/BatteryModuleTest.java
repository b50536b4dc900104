/*
 * Drives the battery screens of the app under Robolectric and checks what they show and store.
 * Every test starts from a sticky battery broadcast of 50 percent and a temperature of 312. It
 * then opens BatteryActivity or a sibling screen and acts through clicks, raw touch events or
 * dialog buttons. It idles the main looper so that posted work runs before it asserts. State
 * passes between app and test through keys written with PrefHelper, the "battery_pref" file and
 * Settings.System, so a key set before a screen opens shapes what that screen reads.
 */
package com.calvetec.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ClipDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.activities.ModeEditActivity;
import com.calvetec.battery.BatteryActivity;
import com.calvetec.battery.R;
import com.calvetec.data.PrefHelper;
import com.calvetec.util.CleanupUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BatteryModuleTest {
    /**
     * The Robolectric application, fresh for each test, used to send broadcasts and to reach
     * preferences, settings and the package manager.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test begins at 50 percent and 312, which the screens show as 31 degrees; tests
        // that need other values call battery again.
        battery(50, 312);
    }

    private void battery(int level, int temperature) {
        // Sent sticky so a screen opened afterwards still gets the last values when it registers.
        // The scale is fixed at 100, so the level is a percent. BatteryManager gives temperature
        // in tenths of a degree, which is why 312 shows as 31 and 250 as 25.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        // Delivers the broadcast to receivers already registered, so an open screen updates before
        // the next assert.
        ShadowLooper.idleMainLooper();
    }

    private BatteryActivity open(Intent intent) {
        // setup runs create, start, resume and visible, so the layout exists; the idle lets work
        // posted during those steps finish.
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View root, int id) {
        // Works for any TextView, EditText included; any other view type under that id fails with
        // a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        tap(view, 5, 5);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at the same point and time, a real touch rather than
        // performClick, so the row can tell where it was touched. The coordinates are in the
        // view's own frame.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Running 500 ms of looper time lets the callbacks the view posts after the up, its click
        // among them, fire.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static View row(BatteryActivity activity, int position) {
        // A child index equals the adapter position only while the list sits at the top with every
        // row laid out, which the four-row mode list meets.
        return ((RecyclerView) activity.findViewById(R.id.mode_list)).getChildAt(position);
    }

    private BatteryActivity openModes() {
        // The fourth feature tile, index 3, switches the screen to the mode list;
        // featureTilesOpenTheirScreens covers the other three.
        BatteryActivity activity = open(new Intent(context, BatteryActivity.class));
        ((RecyclerView) activity.findViewById(R.id.feature_list)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ClipDrawable icon(BatteryActivity activity) {
        // The icon is a ClipDrawable whose level, out of 10000, follows the percent, and whose
        // inner drawable changes with the level band.
        return (ClipDrawable) ((ImageView) activity.findViewById(R.id.battery_icon)).getDrawable();
    }

    @Test
    public void statusFollowsTheBatteryBroadcasts() {
        BatteryActivity activity = open(new Intent(context, BatteryActivity.class));
        // Remaining time is 15 minutes per percent above the low band: 50 times 15 is 750 minutes,
        // shown as 12 and 30.
        assertEquals("50%", text(activity.getWindow().getDecorView(), R.id.battery_level));
        assertEquals("31\u2103", text(activity.getWindow().getDecorView(), R.id.battery_temperature));
        assertEquals("12", text(activity.getWindow().getDecorView(), R.id.lifetime_hours));
        assertEquals("30", text(activity.getWindow().getDecorView(), R.id.lifetime_minutes));
        // ClipDrawable levels run to 10000, so 50 percent clips at 5000.
        assertEquals(5000, icon(activity).getLevel());

        // A new broadcast while the screen is open must redraw all four readings without reopening
        // it.
        battery(8, 250);
        assertEquals("8%", text(activity.getWindow().getDecorView(), R.id.battery_level));
        assertEquals("25\u2103", text(activity.getWindow().getDecorView(), R.id.battery_temperature));
        // At 10 percent or below each percent counts 9 minutes: 72 minutes.
        assertEquals("01", text(activity.getWindow().getDecorView(), R.id.lifetime_hours));
        assertEquals("12", text(activity.getWindow().getDecorView(), R.id.lifetime_minutes));
    }

    @Test
    public void levelIconChangesAtItsThresholds() {
        BatteryActivity activity = open(new Intent(context, BatteryActivity.class));
        // Pairs of level and expected icon, set on each side of the two borders: 5 is still low, 6
        // and 19 are medium, 20 is high.
        int[][] cases = {{5, R.drawable.battery_level_low}, {6, R.drawable.battery_level_medium}, {19, R.drawable.battery_level_medium}, {20, R.drawable.battery_level_high}};
        for (int[] c : cases) {
            battery(c[0], 300);
            // getCreatedFromResId names the resource the drawable was inflated from, so the check
            // holds whatever the images look like.
            assertEquals(c[1], shadowOf(icon(activity).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void bonusesDecayAfterTheirIntervals() {
        BatteryActivity activity = open(new Intent(context, BatteryActivity.class));
        // LifetimeUpdateRunnable is run directly with the status fragment instead of waiting for
        // its schedule.
        BatteryStatusFragment fragment = (BatteryStatusFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Installs three packages that the app list counts beyond the saved clean_app_size.
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // The count includes any packages the environment already lists, so the saved size is set
        // relative to it, leaving exactly three apps newer than the clean.
        int apps = CleanupUtils.getAppList(context).size();
        PrefHelper.putInt(context, "add_clean_lifetime", 20);
        PrefHelper.putInt(context, "clean_app_size", apps - 3);
        PrefHelper.putInt(context, "add_advanced_time", 30);
        // Cleaned and optimized just now: nothing decays yet.
        PrefHelper.putLong(context, "clean_time", System.currentTimeMillis());
        PrefHelper.putLong(context, "advanced_time", System.currentTimeMillis());
        // run reads and rewrites both bonuses before it returns, so the preference checks can
        // follow at once.
        new LifetimeUpdateRunnable(fragment).run();
        assertEquals(20, PrefHelper.getInt(context, "add_clean_lifetime", 0));
        assertEquals(30, PrefHelper.getInt(context, "add_advanced_time", 0));

        // Two and three hours later: each app installed since the clean takes a minute, the
        // optimize bonus is gone.
        PrefHelper.putLong(context, "clean_time", System.currentTimeMillis() - 2 * DateUtils.HOUR_IN_MILLIS - 1000);
        // The extra second puts each stamp just past its interval, so the result does not hinge on
        // the border itself.
        PrefHelper.putLong(context, "advanced_time", System.currentTimeMillis() - 3 * DateUtils.HOUR_IN_MILLIS - 1000);
        new LifetimeUpdateRunnable(fragment).run();
        // 20 minus one minute for each of the three new apps gives 17.
        assertEquals(17, PrefHelper.getInt(context, "add_clean_lifetime", 0));
        assertEquals(0, PrefHelper.getInt(context, "add_advanced_time", 0));

        // A bonus smaller than the app count stops at 0: 2 minus 3 is clamped, not stored as
        // negative.
        PrefHelper.putInt(context, "add_clean_lifetime", 2);
        new LifetimeUpdateRunnable(fragment).run();
        assertEquals(0, PrefHelper.getInt(context, "add_clean_lifetime", 0));
    }

    @Test
    public void infoScreenOpensWithTheShineAndBackRestoresTheTitle() {
        // getLaunchIntent marks a start that plays the shine; a plain intent leaves shift_view
        // invisible, as the end of this test checks.
        BatteryActivity activity = open(BatteryActivity.getLaunchIntent(context));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.shift_view).getVisibility());
        // The sweep starts after 200 ms and hides the view when it ends.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.shift_view).getVisibility());

        activity.findViewById(R.id.info_button).performClick();
        ShadowLooper.idleMainLooper();
        // The info button swaps the fragment in the container and renames the screen, so back must
        // both pop it and restore the title.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof InfoFragment);
        assertEquals("Battery info", activity.getTitle().toString());
        // The same baseline 312 as on the status screen, truncated to 31.
        assertEquals("31\u2103", text(activity.getWindow().getDecorView(), R.id.info_temperature));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Battery", activity.getTitle().toString());
        // A second screen from a plain intent, idled just as long, shows that the shine never
        // starts without the launch intent.
        BatteryActivity plain = open(new Intent(context, BatteryActivity.class));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.shift_view).getVisibility());
    }

    @Test
    public void featureTilesOpenTheirScreens() {
        BatteryActivity activity = open(new Intent(context, BatteryActivity.class));
        RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.feature_list);
        // Four tiles in order: optimize, clean junk, power usage and modes.
        assertEquals(4, tiles.getChildCount());

        tiles.getChildAt(1).performClick();
        // getNextStartedActivity takes the oldest pending intent, so each check reads the intent
        // started by the click just before it.
        assertEquals(CleanJunkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tiles.getChildAt(2).performClick();
        // The power tile hands off to the system screen by action, not to a class in the app.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
        tiles.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Optimize opens in place as a fragment, so only this click needs the looper idled.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OptimizeFragment);
        assertEquals("Optimize", activity.getTitle().toString());
    }

    @Test
    public void modeListShowsThePresetsAndTicksTheCustomMode() {
        BatteryActivity activity = openModes();
        assertEquals("Modes", activity.getTitle().toString());
        // Three presets plus the one custom mode.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.mode_list)).getChildCount());
        String[] names = {"Time saver", "Smart", "Super saver", "My mode"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(row(activity, i), R.id.mode_name));
            // With nothing chosen yet, only My mode, at index 3, is ticked, and only it shows the
            // edit pencil.
            assertEquals(i == 3, ((CheckBox) row(activity, i).findViewById(R.id.mode_checkbox)).isChecked());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row(activity, i).findViewById(R.id.mode_edit).getVisibility());
        }
    }

    @Test
    public void applyingAModeSetsTheSystemAndMovesTheTick() {
        BatteryActivity activity = openModes();
        // A row tap asks first; the mode is applied only when the dialog's positive button is
        // pressed.
        tap(row(activity, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Time saver's values: a 15 s timeout and manual brightness at 12.
        assertEquals(15000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(12, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // Modes are stored by negative ids: -1001 for the first row here, and -1004 for My mode in
        // firstVisitCopiesTheSystemSettingsAndKeepsTheName.
        assertEquals(-1001, context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).getInt("selected_mode_id", 0));
        assertTrue(((CheckBox) row(activity, 0).findViewById(R.id.mode_checkbox)).isChecked());
        assertFalse(((CheckBox) row(activity, 3).findViewById(R.id.mode_checkbox)).isChecked());
        assertEquals("Time saver applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingTheCustomModeSavesItAndTheListShowsIt() {
        ActivityController<BatteryActivity> controller = Robolectric.buildActivity(BatteryActivity.class, new Intent(context, BatteryActivity.class)).setup();
        BatteryActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) activity.findViewById(R.id.feature_list)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        // A tap on the pencil opens the editor; the row's own ripple for that tap opens no dialog.
        View pencil = row(activity, 3).findViewById(R.id.mode_edit);
        // Uses the pencil's left and top, which are relative to its parent, offset by 2 so the
        // touch lands inside the pencil.
        tap(row(activity, 3), pencil.getLeft() + 2, pencil.getTop() + 2);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModeEditActivity.class.getName(), edit.getComponent().getClassName());
        // Each test starts with no dialog, so any apply dialog this tap opened would show here.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Built from the started intent, so the editor sees whatever the list put in it.
        ModeEditActivity editor = Robolectric.buildActivity(ModeEditActivity.class, edit).setup().get();
        assertEquals("My mode", ((EditText) editor.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit_name)).setText("Night");
        ((Spinner) editor.findViewById(R.id.edit_timeout)).setSelection(4);
        ((CheckBox) editor.findViewById(R.id.edit_wifi)).setChecked(true);
        // Index 4 of the timeout spinner is saved as 300000 ms, as checked below, and saving ends
        // the editor.
        editor.findViewById(R.id.edit_save).performClick();
        assertTrue(editor.isFinishing());

        // Pause then resume replays the return from the editor; the row shows the new name only
        // after it.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Night", text(row(activity, 3), R.id.mode_name));
        SharedPreferences pref = context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        assertEquals(300000L, pref.getLong("screen_timeout", 0));
        assertTrue(pref.getBoolean("is_wifi_on", false));

        // The next tap on the row opens the apply dialog again.
        tap(row(activity, 3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstVisitCopiesTheSystemSettingsAndKeepsTheName() {
        // System values set before the first visit: manual brightness 180, a 2-minute timeout and
        // haptic feedback on.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        openModes();
        SharedPreferences pref = context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        // The first visit copies them into battery_pref, with brightness saved as 80 and the tick
        // moved to My mode, -1004.
        assertEquals(80, pref.getInt("screen_brightness", 0));
        assertEquals(120000L, pref.getLong("screen_timeout", 0));
        assertTrue(pref.getBoolean("is_haptic_feedback_on", false));
        assertEquals(-1004, pref.getInt("selected_mode_id", 0));

        // A later visit reads the saved settings back, and shows the same name.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        // The system timeout was changed to 15 s after the copy, so the dialog below proves it
        // reads the saved 2 minutes, not the system value.
        BatteryActivity later = openModes();
        assertEquals("My mode", text(row(later, 3), R.id.mode_name));
        tap(row(later, 3));
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The message is passed as the assertion's text, so a failure prints the whole dialog
        // body.
        assertTrue(message, message.contains("Brightness: 80%") && message.contains("Screen timeout: 2 min") && message.contains("Touch feedback: on"));
    }

    @Test
    public void unknownSavedSettingsFallBackToAutoAndThirtySeconds() {
        // Setting is_first_enter_mode to false skips the copy of system settings, so the stored 33
        // and 20000, which match no listed choice, reach the dialog unchanged.
        context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).edit().putBoolean("is_first_enter_mode", false)
                .putInt("screen_brightness", 33).putLong("screen_timeout", 20000L).commit();
        BatteryActivity activity = openModes();
        tap(row(activity, 3));
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // Values outside the choices fall back to Auto brightness and a 30 s timeout.
        assertTrue(message, message.contains("Brightness: Auto") && message.contains("Screen timeout: 30 s"));
    }

    @Test
    public void junkScanFindsTheCacheAndCleaningGrantsTheBonus() throws Exception {
        // A 4096-byte file in a subfolder plus an empty file: the scan counts both, and their
        // sizes sum to 4 KB.
        File junk = new File(context.getCacheDir(), "old/junk.tmp");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        new File(context.getCacheDir(), "empty.log").createNewFile();
        CleanJunkActivity activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().get();
        // The scan result is polled for rather than read at once.
        waitFor(activity, R.id.junk_count, "2 files");
        assertEquals("Junk: 4 KB", text(activity.getWindow().getDecorView(), R.id.junk_size));
        assertEquals("Junk found", text(activity.getWindow().getDecorView(), R.id.junk_status));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.junk_list)).getAdapter().getItemCount());

        activity.findViewById(R.id.junk_clean).performClick();
        waitFor(activity, R.id.junk_count, "0 files");
        ShadowLooper.idleMainLooper();
        assertEquals("Your phone is clean", text(activity.getWindow().getDecorView(), R.id.junk_status));
        assertEquals("Junk: 0 KB", text(activity.getWindow().getDecorView(), R.id.junk_size));
        assertFalse(junk.exists());
        assertEquals(20, PrefHelper.getInt(context, "add_clean_lifetime", 0));
        // Cleaning stores the 20-minute bonus and a fresh clean_time, so the two-hour interval has
        // not passed.
        assertFalse(CleanupUtils.hasIntervalPassed(context, "clean_time", 2));
    }

    private static void waitFor(Activity activity, int id, String expected) throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep plus a looper idle, about 2 s, give work on other
        // threads time to post to the main looper; the loop ends early once the text matches.
        for (int i = 0; i < 200 && !expected.equals(text(activity.getWindow().getDecorView(), id)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Asserting after the loop reports the last text seen if time runs out.
        assertEquals(expected, text(activity.getWindow().getDecorView(), id));
    }

    @Test
    public void optimizingAddsItsBonusToTheRemainingTime() {
        BatteryActivity activity = open(new Intent(context, BatteryActivity.class));
        ((RecyclerView) activity.findViewById(R.id.feature_list)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.optimize_button).performClick();
        // The optimize button writes the 30-minute bonus at once and reports it in its status
        // line.
        assertEquals(30, PrefHelper.getInt(context, "add_advanced_time", 0));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.optimize_status).contains("30 more minutes"));

        // Back returns to the status fragment, which recomputes the remaining time with the bonus.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // 50 percent gives 750 minutes, and the bonus 30 more: 13:00.
        assertEquals("13", text(activity.getWindow().getDecorView(), R.id.lifetime_hours));
        assertEquals("00", text(activity.getWindow().getDecorView(), R.id.lifetime_minutes));
    }
}
