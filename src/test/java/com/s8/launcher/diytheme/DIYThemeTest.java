/*
 * Drives the DIY theme wizard under Robolectric with native graphics, so preview bitmaps have real
 * pixels to sample. It runs against a local content server that serves stub files and is started
 * before each test and stopped after. setUp clears the cached wallpaper folder and points the
 * server address preference at that server, so a test only has a cached list if it writes one
 * itself. open reaches the wizard the way a user would, through the launcher settings list. The
 * helpers step, colour and drag read which step and buttons show, sample the centre pixel of a
 * preview and scroll by touch.
 */
package com.s8.launcher.diytheme;

import static com.s8.launcher.theme.store.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.s8.launcher.LauncherSetting;
import com.s8.launcher.diytheme.act.DIYThemeActivity;
import com.s8.launcher.diytheme.fragment.DecorateFragment;
import com.s8.launcher.diytheme.fragment.IconFragment;
import com.s8.launcher.diytheme.fragment.WallpapersFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DIYThemeTest {
    private Context context;
    /**
     * Tests add their own handlers to this server to record requests or to make them fail.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Removes any wallpaper list cached by an earlier test.
        FileUtil.deleteFolder(FileUtil.getBasePath() + "/wallpaper");
        // Port 0 lets the system choose a free port; the real port is read back from getAddress
        // below.
        server = ContentServer.start(new File("stubs/content"), 0);
        // Sets the server address preference to the stub server's loopback address and chosen
        // port.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_server_address", "http://127.0.0.1:" + server.getAddress().getPort()).apply();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Opens the wizard from its entry in the launcher settings. */
    private DIYThemeActivity open() {
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Finds the row by identity: its item must be the very pref_diy_theme preference
            // object.
            if (list.getItemAtPosition(i) == settings.findPreference("pref_diy_theme")) {
                // Clicks with a real row view built by the adapter, so the settings screen handles
                // the tap as it would for a user.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Robolectric records started intents rather than launching them, so the wizard is built
        // by hand from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DIYThemeActivity activity = Robolectric.buildActivity(DIYThemeActivity.class, started).setup().get();
        // Runs queued main-thread work so the first fragment is attached before callers look at
        // it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The step shown, then which of previous, next and over show. */
    private static String step(DIYThemeActivity activity) {
        ShadowLooper.idleMainLooper();
        // Starts with the simple class name of the fragment in the container, for example
        // WallpapersFragment.
        String step = activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
        for (int id : new int[] {R.id.previous, R.id.next, R.id.over}) {
            // Appends " +" for a visible button and " -" otherwise, in the order previous, next,
            // over; "IconFragment + + -" means previous and next show while over does not.
            step += activity.findViewById(id).getVisibility() == View.VISIBLE ? " +" : " -";
        }
        return step;
    }

    /**
     * Returns the centre pixel of the view's bitmap as ARGB, or 0 when the drawable is no
     * BitmapDrawable or has no bitmap, so wait conditions read 0 until an image has loaded.
     */
    private static int colour(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A finger drag down the view. */
    private static void drag(View view) {
        // Every event uses the same down time, as one continuous gesture needs.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // At x 100 the y value grows by 50 per event: down at 100, moves at 150 and 200, and
            // up at 250.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, 100 + 50 * i, 0));
        }
    }

    @Test
    public void tabsAndButtonsMoveBetweenTheSteps() {
        DIYThemeActivity activity = open();
        // The title is read from the toolbar's second child.
        assertEquals("DIY theme", ((TextView) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(1)).getText());
        assertEquals("WallpapersFragment - + -", step(activity));
        activity.findViewById(R.id.next).performClick();
        // The middle step shows both previous and next.
        assertEquals("IconFragment + + -", step(activity));
        activity.findViewById(R.id.next).performClick();
        // The last step hides previous and next and shows only over.
        assertEquals("DecorateFragment - - +", step(activity));
        // Over does nothing; the tabs reach any step, previous goes back to the wallpapers.
        activity.findViewById(R.id.over).performClick();
        assertEquals("DecorateFragment - - +", step(activity));
        activity.findViewById(R.id.icon).performClick();
        activity.findViewById(R.id.previous).performClick();
        assertEquals("WallpapersFragment - + -", step(activity));
    }

    @Test
    public void wallpapersFromTheServerPreviewInTheHeaderOrThePanelThatScrollingCloses() throws Exception {
        DIYThemeActivity activity = open();
        final ViewGroup grid = (ViewGroup) activity.findViewById(R.id.recyclerview);
        // Header, Local, then all five wallpapers of the server's list with their thumbnails.
        waitFor(() -> grid.getChildCount() == 7 && colour((ImageView) grid.getChildAt(6)) == 0xFF00897B);
        assertEquals("Local", ((TextView) grid.getChildAt(1)).getText());
        // The first server thumbnail's centre colour shows its image really loaded, not just its
        // cell.
        assertEquals(0xFFE53935, colour((ImageView) grid.getChildAt(2)));

        final ImageView header = (ImageView) activity.findViewById(R.id.header_content);
        // Tapping the second server thumbnail previews it in the header and leaves the full panel
        // hidden.
        grid.getChildAt(3).performClick();
        waitFor(() -> colour(header) == 0xFFFB8C00);
        View panel = activity.findViewById(R.id.display_dialog);
        assertEquals(View.GONE, panel.getVisibility());
        // Taps count once the list has settled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // The third thumbnail opens the full-size panel instead.
        grid.getChildAt(4).performClick();
        final ImageView full = (ImageView) activity.findViewById(R.id.full_image);
        waitFor(() -> colour(full) == 0xFF43A047);
        // Lets the panel finish opening, after which the grid is also found scrolled away from the
        // top.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(grid.getScrollY() > 0);
        // A downward drag on the grid, followed by 700 ms of idle time, closes the panel.
        drag(grid);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aFailedFetchKeepsTheCachedListWhoseOnlyWallpaperPreviews() throws Exception {
        // Set by the handler so the test can wait until the fetch has been tried.
        final boolean[] asked = {false};
        // Overrides the list path so the fetch gets a 404 with no body, as the -1 length means.
        server.createContext("/wallpaper/wallpapers.json", exchange -> {
            asked[0] = true;
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // A list file in the wallpaper folder holding one entry, whose thumbnail comes from the
        // stub server.
        File cache = new File(FileUtil.getBasePath() + "/wallpaper/wallpapers.json");
        cache.getParentFile().mkdirs();
        String thumb = "http://127.0.0.1:" + server.getAddress().getPort() + "/wallpaper/thumb/5.png";
        Files.write(cache.toPath(), ("{\"wallpapers\": [{\"thumb\": \"" + thumb + "\"}]}").getBytes(StandardCharsets.UTF_8));
        DIYThemeActivity activity = open();
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.recyclerview);
        waitFor(() -> asked[0]);
        // Gives the failed fetch time to be handled before the cells are counted.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Three cells: header, Local and the single cached wallpaper.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(2).performClick();
        final ImageView header = (ImageView) activity.findViewById(R.id.header_content);
        // The header then shows the cached entry's thumbnail, sampled by its centre colour.
        waitFor(() -> colour(header) == 0xFF00897B);
    }

    @Test
    public void iconStepAsksTheServerForTheIconSets() throws Exception {
        final List<String> asked = new ArrayList<>();
        // Logs each request under /iconset with its query and answers 404, so no icon sets arrive.
        server.createContext("/iconset", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        DIYThemeActivity activity = open();
        // Reaches the icon step through its tab rather than the next button.
        activity.findViewById(R.id.icon).performClick();
        waitFor(() -> !asked.isEmpty());
        // The first request asks for page 1.
        assertEquals("/iconset?page=1", asked.get(0));
        assertEquals("IconFragment + + -", step(activity));
        // With no sets loaded, the icon list holds 2 children.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildCount());
    }
}
