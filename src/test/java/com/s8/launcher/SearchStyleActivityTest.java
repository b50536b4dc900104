/*
 * Robolectric test of the search bar style screen as it is opened from settings. A shadow
 * WallpaperManager hands back the bitmap the test sets as a drawable, so the preview strip has a
 * known wallpaper. The test checks the strip, the switch to the round date style, and that the
 * colour picker reopens on the colour just chosen. It also checks that pausing the screen saves
 * background, logo and colour, and that the settings summary reflects them once its result
 * returns.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.Calendar;

/**
 * Registers the Wallpaper shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchStyleActivityTest.Wallpaper.class)
public class SearchStyleActivityTest {

    /** The system's wallpaper service: hands out the wallpaper the test sets. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Wraps the system-flag bitmap stored by an earlier setBitmap call, at the
            // application's resource density.
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    /** The colour picker's channel sliders: alpha, red, green, blue. */
    private static SeekBar channel(int index) {
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The sliders are read as children 2 to 5 of the first layout in the dialog's custom
        // frame; index 1, red, is child 3.
        return (SeekBar) ((LinearLayout) ((FrameLayout) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(2 + index);
    }

    @Test
    public void pickedStyleShowsInThePreviewAndIsSavedOnLeaving() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A wallpaper lower than the 120dp preview strip.
        WallpaperManager.getInstance(context).setBitmap(Bitmap.createBitmap(2000, 60, Bitmap.Config.ARGB_8888));
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        LauncherSettingTest.click(settings, "pref_searchbar_style");
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // Settings starts the style screen with request code 1111.
        assertEquals(1111, started.requestCode);
        ActivityController<SearchStyleActivity> controller = Robolectric.buildActivity(SearchStyleActivity.class, started.intent).setup();
        SearchStyleActivity activity = controller.get();
        Bitmap strip = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.preview_bg)).getDrawable()).getBitmap();
        // The strip keeps the wallpaper's own 60 px height.
        assertEquals(60, strip.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_search).getVisibility());

        // The circle with the date: short weekday and day, year and short month.
        activity.findViewById(R.id.search_round_g_bg).performClick();
        activity.findViewById(R.id.search_g_logo).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.preview_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_search_g).getVisibility());
        Calendar now = Calendar.getInstance();
        String[] weeks = activity.getResources().getStringArray(R.array.first_weeks);
        // Calendar counts Sunday as 1, so Sunday maps to weeks[0]; the expected text is that short
        // weekday, a space, and the day of the month.
        assertEquals(weeks[now.get(Calendar.DAY_OF_WEEK) - 1] + " " + now.get(Calendar.DAY_OF_MONTH),
                ((TextView) activity.findViewById(R.id.preview_day)).getText().toString());

        // No red: the picker opens again on the colour just chosen, not the saved one.
        activity.findViewById(R.id.search_bg_color_content).performClick();
        // Zeroing red while alpha, green and blue stay at 255 gives 0xFF00FFFF.
        channel(1).setProgress(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF00FFFF, activity.mColor);
        activity.findViewById(R.id.search_bg_color_content).performClick();
        // The reopened picker starts from the colour just chosen, with red at 0 and green at 255.
        assertEquals(0, channel(1).getProgress());
        assertEquals(255, channel(2).getProgress());

        // Pausing the screen is what writes the choices to SettingData.
        controller.pause();
        assertEquals(4, SettingData.getSearchBarBg(context));
        assertEquals(1, SettingData.getSearchBarLogo(context));
        assertEquals(0xFF00FFFF, SettingData.getSearchBarColor(context));
        // Even a cancelled result makes settings refresh the preference summary to the chosen
        // style.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Circle with date", settings.findPreference("pref_searchbar_style").getSummary().toString());
    }
}
