/*
 * Opens TorchActivity and switches it between a steady flash, a flash strobe and a white-screen
 * strobe, advancing the main looper clock to check the blink timing. Native graphics mode lets the
 * tests read the background bitmap's pixels. The helpers read the flash mode from the static
 * flashController's camera, draw views into bitmaps, and drag the ruler with synthetic touch
 * events. Because flashController and rootView are static, the state they hold is checked across
 * rebuilt activities, and it ends with the camera released and the controller cleared.
 */
package com.welrovan.sidebar.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.s8.launcher.Launcher;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.ToolsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The torch opened from the sidebar's first tool: flash and white screen, steady and strobe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TorchTest {
    /**
     * Settings.System brightness is read and written through this resolver.
     */
    private final ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();

    private static String flash() {
        return TorchActivity.flashController.camera.getParameters().getFlashMode();
    }

    private static void draw(View view) {
        // Renders the view once into a throwaway bitmap of its own size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Drags the ruler's scale to the right by steps. */
    private static void drag(View ruler, int steps) {
        // Each step is 36 dp in pixels, starting from x = 10; at density 1.0, three steps end at
        // 118, and negative steps drag left.
        float to = 10 + steps * 36 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        draw(ruler);
        // All three events share one timestamp and y = 10, so only the x distance of the single
        // move matters.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
        draw(ruler);
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
        draw(ruler);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every task that falls due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void assertBackground(int color) {
        // Reads pixel (0, 0) of the root view's background, which must be a BitmapDrawable or the
        // cast fails.
        assertEquals(color, ((BitmapDrawable) TorchActivity.rootView.getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void flashAndScreenSteadyAndStrobeKeptAcrossVisits() {
        // With the flash feature declared, the torch uses the camera, unlike ToolsTest's first
        // test, which leaves it out and gets the no-flash toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 102);
        Launcher launcher = ToolsTest.launcher();
        ToolsTest.grid(launcher).getChildAt(0).findViewById(IdRes.shortcutContainer).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class, intent).setup();
        TorchActivity torch = controller.get();
        // The torch comes on lit as soon as it is set up.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());
        torch.modeButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash());

        // Strobe at 3: the flash blinks every 800 ms.
        drag(torch.sliderView, 3);
        assertEquals("3", torch.frequencyText.getText().toString());
        torch.offIcon.performClick();
        idle(800);
        // Flash strobe at 3: lit at 800 ms, out again at 1600 ms.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());
        idle(800);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash());

        // White screen: the flash goes out, the screen turns white at 90 % and blinks every 1100 ms.
        torch.modeIcon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash());
        assertBackground(Color.WHITE);
        // 90 % of 255 is 229.5, stored as 229.
        assertEquals(229, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));
        idle(1100);
        assertBackground(Color.BLACK);
        torch.modeButton.performClick();
        assertBackground(0xFF263238);
        assertEquals(102, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, 0));

        // Back to a steady flash, left on: the next visit finds it lit.
        drag(torch.sliderView, -3);
        torch.modeIcon.performClick();
        torch.offIcon.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(TorchActivity.class, intent).setup();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash());
        // A strobe left on keeps its frequency.
        drag(controller.get().sliderView, 5);
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(TorchActivity.class, intent).setup();
        torch = controller.get();
        assertEquals("5", torch.frequencyText.getText().toString());

        // Off and closed: the camera is given back.
        torch.modeButton.performClick();
        // Kept before destroy, since the static flashController is null afterwards.
        Camera camera = TorchActivity.flashController.camera;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(TorchActivity.flashController);
    }

    @Test
    public void rulerGoesToTheValueAskedAndStrobeKeepsFlashTimingAfterScreen() {
        // Built without the sidebar's intent, unlike the first test.
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class).setup();
        TorchActivity torch = controller.get();
        torch.modeButton.performClick();
        RulerView ruler = (RulerView) torch.sliderView;
        draw(ruler);
        // Jumps the ruler to 3 without touch events; drawing before and after lets the view
        // settle.
        ruler.scrollToValue(3);
        draw(ruler);
        assertEquals("3", torch.frequencyText.getText().toString());

        // Screen strobe every 1100 ms, moved back to the flash 1000 ms in: the flash waits its 800 ms.
        torch.modeIcon.performClick();
        torch.offIcon.performClick();
        idle(1000);
        torch.modeIcon.performClick();
        idle(200);
        // 200 ms after the switch back to the flash it is still off, and 900 ms after, past 800,
        // it is on.
        assertFalse(TorchActivity.flashController.isOn());
        idle(700);
        assertTrue(TorchActivity.flashController.isOn());
        // Turns the torch off before destroy so the test ends with nothing lit.
        torch.modeButton.performClick();
        controller.pause().stop().destroy();
    }
}
