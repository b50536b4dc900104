/*
 * Covers the gestures and buttons settings screen and what the desktop does with its choices. Each
 * gesture preference is picked in a list dialog and stored as a string code, and the launcher's
 * workspace starts the app saved for a gesture when the matching touch sequence arrives. Prime
 * features show a locked summary and, when tapped, offer a store link instead of saving a value.
 * The home button screen-off box is tied to device admin: unticking it removes the admin, and
 * ticking it requests the admin through the system screen. The helpers open, dialog, press, choose
 * and touch drive the screen and build multi-pointer events.
 */
package com.s8.launcher.setting.pref;

import static com.s8.launcher.desktop.DesktopTest.tap;
import static com.s8.launcher.setting.EyeProtectionTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.s8.launcher.DeviceAdminHomeButtonReceiver;
import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.Workspace;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GestureAndButtonsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static GestureAndButtonsPrefActivity open() {
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // Uses the shared row-click helper, then builds the screen from the intent that the
        // settings screen recorded.
        click(settings, "pref_gesture_and_buttons");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(GestureAndButtonsPrefActivity.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idles so that work posted by the button runs before the next check.
        ShadowLooper.idleMainLooper();
    }

    /** Picks a row of the gesture chooser; returns its text. */
    private static String choose(int item) {
        // The chooser's list is the first child of the dialog's custom view frame.
        ListView list = (ListView) ((FrameLayout) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        list.performItemClick(null, item, item);
        // Returns the row's text so the test can compare it with the preference summary.
        return list.getItemAtPosition(item).toString();
    }

    @Test
    public void gesturesGetAnActionOrAnAppAndTheDesktopSwipesDown() {
        GestureAndButtonsPrefActivity activity = open();
        Preference swipeDown = activity.findPreference("pref_guesture_swipe_down");
        // A gesture that has not been set shows None.
        assertEquals("None", swipeDown.getSummary());
        click(activity, "pref_guesture_swipe_up");
        assertEquals("Open notifications", choose(1));
        assertEquals("Open notifications", activity.findPreference("pref_guesture_swipe_up").getSummary());
        // Row 1 is stored as code "1".
        assertEquals("1", SettingData.getGuestureSwipeUp(context));
        click(activity, "pref_guesture_swipe_down");
        // Row 2 picks an app; its label becomes the summary and code "2" is stored.
        String app = choose(2);
        assertEquals(app, swipeDown.getSummary());
        assertEquals("2", SettingData.getGuestureSwipeDown(context));

        // The desktop: a swipe down starts the app chosen for it.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // After the launcher starts, the workspace's static gesture flag is on.
        assertTrue(Workspace.mSwipeGestureOn);
        Workspace workspace = launcher.findViewById(R.id.workspace);
        // A down at y 10 and an up at y 2000, 80 ms later, make a long, fast swipe down.
        workspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 100, 2000, 0));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The expected app is the first launcher activity that the package manager lists, the same
        // app that row 2 of the chooser saved.
        ResolveInfo first = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0).get(0);
        assertEquals(first.activityInfo.name, started.getComponent().getClassName());
    }

    /**
     * Builds an event with one pointer per x,y pair, with ids 0, 1 and so on; touch(ACTION_DOWN,
     * 5, 6) gives one pointer at (5, 6). The trailing arguments are meta state, buttons, x and y
     * precision, device, edge flags, source and flags.
     */
    private static MotionEvent touch(int action, int... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void everyGestureRunsItsAppOnTheDesktop() {
        // Listed in the same order as the moves below; the ninth, desktop double tap, is done
        // separately with tap.
        String[] gestures = {"swipe_down", "swipe_up", "pinch_in", "pinch_out", "two_fingers_up", "two_fingers_down",
                "two_fingers_rotate_cw", "two_fingers_rotate_ccw", "desktop_double_tap"};
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String gesture : gestures) { // an app picked on the gestures screen for each
            // Code "2" marks an app, with its intent URI under the _intent key; using the
            // gesture's name as the class name lets the started component show which gesture
            // fired.
            prefs.putString("pref_guesture_" + gesture, "2").putString("pref_guesture_" + gesture + "_intent", new Intent().setClassName(context, gesture).toUri(0));
        }
        // commit writes at once, before the launcher reads the preferences.
        prefs.commit();
        // Marks the welcome as already seen before the launcher starts.
        SettingData.setIsFirstRunWelcome(context, false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.findViewById(R.id.workspace);
        // x and y are the workspace centre and b lies about 10 pixels above the bottom; a height
        // of 800 gives y 400 and b 790.
        int x = workspace.getWidth() / 2, y = workspace.getHeight() / 2, b = 2 * y - 10;
        // One finger from, to; or two fingers (x0, y0, x1, y1) at the second one's down, then at its lift.
        int[][] moves = {{x, 10, x, b}, {x, b, x, 10}, {x - 90, y, x + 90, y, x - 20, y, x + 20, y}, {x - 20, y, x + 20, y, x - 90, y, x + 90, y},
                {x - 50, b, x + 50, b, x - 50, 10, x + 50, 10}, {x - 50, 10, x + 50, 10, x - 50, b, x + 50, b},
                {x - 50, y, x + 50, y, x, y - 50, x, y + 50}, {x - 50, y, x + 50, y, x, y + 50, x, y - 50}};
        for (int i = 0; i < moves.length; i++) {
            int[] m = moves[i];
            workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, m[0], m[1]));
            // For two-finger moves, a second pointer at index 1 goes down at the first pair of
            // positions and lifts at the second.
            if (m.length == 8) {
                // The pointer index 1 is packed into the action's pointer index bits.
                workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, m[0], m[1], m[2], m[3]));
                workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, m[4], m[5], m[6], m[7]));
            }
            // The final up uses the middle pair: for one finger that is the end point, and for two
            // fingers it is the first finger's lift position.
            workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, m[m.length / 2], m[m.length / 2 + 1]));
            // Each gesture must start exactly the app named after it, in order.
            assertEquals(gestures[i], shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
        // The ninth gesture, the desktop double tap.
        tap(workspace, 2);
        assertEquals(gestures[8], shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void primeFeaturesStayLockedWithoutTheKey() {
        GestureAndButtonsPrefActivity activity = open();
        String prime = context.getString(R.string.pref_prime_feature_summary);
        // Without the key, prime rows show the prime summary instead of a value.
        assertEquals(prime, activity.findPreference("pref_guesture_pinch_in").getSummary());
        assertEquals(prime, activity.findPreference("pref_guesture_home_button_to_turn_off_screen").getSummary());
        click(activity, "pref_guesture_pinch_in");
        // Clicking a prime row opens a dialog with the prime message.
        assertEquals(context.getText(R.string.pref_prime_feature_message), shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store link for the key, and the gesture keeps value "0".
        assertEquals("market://details?id=com.welrovan.primekey", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("0", SettingData.getGuesturePinchIn(context));
        CheckBoxPreference doubleTap = (CheckBoxPreference) activity.findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        click(activity, doubleTap.getKey());
        press(DialogInterface.BUTTON_POSITIVE);
        // The double-tap box goes back to unticked after its dialog.
        assertFalse(doubleTap.isChecked());
        assertEquals("market://details?id=com.welrovan.primekey", shadowOf(activity).getNextStartedActivity().getDataString());
        // Only the two store links were started, and nothing more.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenOffBoxAsksForTheDeviceAdminAndGivesItBack() {
        // On a visit before, the home button box was ticked (kept without the key) and the admin granted.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_guesture_home_button_to_turn_off_screen", true).apply();
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(context, DeviceAdminHomeButtonReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        GestureAndButtonsPrefActivity activity = open();
        CheckBoxPreference home = activity.pref_guesture_home_button_to_turn_off_screen;
        // The stored tick is shown even without the key.
        assertTrue(home.isChecked());
        click(activity, home.getKey());
        // Unticking the box removes the admin.
        assertFalse(dpm.isAdminActive(admin));
        // Lets posted and delayed work from the untick run before the next click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Ticking it asks first; the box is ticked once the system's admin screen gives consent.
        click(activity, home.getKey());
        // Clicking does not tick the box by itself; the dialog comes first.
        assertFalse(home.isChecked());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // The request names the app's home button receiver as the admin.
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Returns RESULT_OK to the screen, as the system admin screen does after consent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(home.isChecked());
    }
}
