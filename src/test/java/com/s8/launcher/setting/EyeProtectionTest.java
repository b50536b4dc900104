/*
 * Exercises the eye protection screen: its master switch, strength bar and schedule decide whether
 * a tint window lies over the app. The tests find that window among the views held by
 * Robolectric's window manager, by its TYPE_TOAST layout type. setUp clears the ColorViewManager
 * singleton so no tint carries over from an earlier test. click taps a settings row as a user
 * would and is also used by other test classes; setTime sets a time through a row's picker dialog.
 */
package com.s8.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.s8.launcher.Launcher;
import com.s8.launcher.LauncherSetting;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ColorViewManager.mInstance = null;
    }

    /** Taps the preference's row in a settings list, as a user would. */
    public static void click(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Matches by identity against the preference object for the key.
            if (list.getItemAtPosition(i) == activity.findPreference(key)) {
                // A null row view still reaches the list's item click handling; idling afterwards
                // runs any work the click posts.
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A key with no row fails the test, with the key as the message.
        throw new AssertionError(key);
    }

    /** The tint window on the screen, if any. */
    private View overlay() {
        // Scans the windows added through the window manager and returns the first of type
        // TYPE_TOAST, or null if there is none.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST) {
                return view;
            }
        }
        return null;
    }

    private static void setTime(EyeProtectionActivity eye, int row, int hour, int minute) {
        eye.findViewById(row).performClick();
        // The row opens a TimePickerDialog, taken here as the most recent dialog.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Confirming with the positive button applies the chosen time.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void switchTintsTheScreenAndTheLauncherBringsItBack() {
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(settings, "pref_eye_protection");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        EyeProtectionActivity eye = Robolectric.buildActivity(EyeProtectionActivity.class, intent).setup().get();
        assertNull(overlay());
        // Turning on the master switch stores the setting and adds the tint window.
        eye.mMasterSwitch.performClick();
        assertTrue(SettingData.getEyeProtection(context));
        // Alpha 127 of the fully opaque tint colour: the drawable reports 127 * 255 / 256.
        assertEquals(126, overlay().getBackground().getAlpha());
        // The strength bar retints it live; the next visit keeps the strength as it was.
        ((SeekBar) eye.findViewById(R.id.eye_protection_seekBar)).setProgress(70);
        assertEquals(178, overlay().getBackground().getAlpha());
        // Builds a second screen with no intent, which reads the stored strength.
        Robolectric.buildActivity(EyeProtectionActivity.class).setup();
        assertEquals(178, SettingData.getColorViewAlpha(context));
        eye.mMasterSwitch.performClick();
        assertNull(overlay());
        // With the master switch off, the schedule's start switch is disabled.
        assertFalse(eye.mStartSwitch.isEnabled());

        // Switched on and the app started again: the launcher puts the tint back.
        SettingData.setEyeProtection(context, true);
        // Clearing the singleton acts like a fresh app start, so any tint seen next was added by
        // the launcher.
        ColorViewManager.mInstance = null;
        Robolectric.buildActivity(Launcher.class).setup();
        assertEquals(178, overlay().getBackground().getAlpha());
    }

    @Test
    public void scheduleDecidesWhenTheTintShows() {
        SettingData.setEyeProtection(context, true);
        EyeProtectionActivity eye = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        // The current hour; the times below are set relative to it and wrap with % 24.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Sets a window from the next hour to the end of the hour after it; at 14:xx that is 15:00
        // to 16:59, so now lies outside.
        setTime(eye, R.id.eye_turn_on_time, (hour + 1) % 24, 0);
        setTime(eye, R.id.eye_end_time, (hour + 2) % 24, 59);
        assertNotNull(overlay());
        // Turning on the timing switch applies the schedule, and the tint goes because now is
        // outside the window.
        eye.findViewById(R.id.eye_protection_timing_switch).performClick();
        assertNull(overlay());
        // Stored as hour, colon, minutes, with no leading zero on the hour; at 8:xx the start
        // reads "9:00".
        assertEquals((hour + 1) % 24 + ":00", SettingData.getStartTime(context));
        assertEquals((hour + 2) % 24 + ":59", SettingData.getEndTime(context));
        // From this hour to the minute before it: over midnight (but at midnight), now is inside.
        setTime(eye, R.id.eye_turn_on_time, hour, 0);
        setTime(eye, R.id.eye_end_time, (hour + 23) % 24, 59);
        assertNotNull(overlay());
    }
}
