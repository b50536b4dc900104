/*
 * Robolectric tests that drive the Launcher activity end to end. Each test first seeds settings,
 * preferences or the favorites provider. It then builds a fresh Launcher through controller or
 * launcher and acts on its views with clicks, long presses, synthetic touches and looper idling.
 * Finally it checks visibility, started intents, dialogs, provider rows and saved values. Settings
 * must be written before the launcher is built, because most checks read what the activity set up
 * during setup(). The public find helper is shared with other test classes, and the static
 * AdOffer.handedIn slot is cleared after each test.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetec.battery.MyAccessibilityService;
import com.s8.ad.AdOffer;
import com.s8.ad.AdShortcutInfo;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.HelpActivity;
import com.s8.widget.ClearAdDialogActivity;
import com.welrovan.gsl.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes Canvas and Bitmap render real pixels, which the getPixel and sameAs
 * checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
    /**
     * The application context, shared by settings writes, provider queries and package manager
     * shadows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // AdOffer.handedIn is static, so clearing it keeps one test's offer from reaching
        // launchers built later.
        AdOffer.handedIn = null;
    }

    private ActivityController<Launcher> controller(boolean firstRun) {
        // The first-run flag is written before setup(), which runs create, start and resume, so
        // the new launcher sees it; the controller is returned so tests can later pause, resume or
        // send window focus.
        SettingData.setIsFirstRunWelcome(context, firstRun);
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    private Launcher launcher(boolean firstRun) {
        // Shorthand for tests that need no further lifecycle control over the activity.
        return controller(firstRun).get();
    }

    /** The TextView showing the text, in the view or under it. */
    public static TextView find(View view, String text) {
        // The view itself is checked first, then its children in order, depth first, so the first
        // match in that order wins; contentEquals compares the characters of any CharSequence,
        // styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group ends here
        // and the call returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags from the left edge to the middle of the launcher's sliding menu; tells how far the content moved. */
    private static float swipe(Launcher launcher) {
        ViewGroup menu = launcher.findViewById(R.id.sliding_menu);
        // Gives the menu a fixed 1000 x 1600 px size and position so the touch coordinates below
        // fall where expected.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 1600);
        long t = SystemClock.uptimeMillis();
        // The down at x 10 starts 10 px from the left edge; the two moves carry the finger 290 and
        // then 300 px right, 590 px in all, at a constant y of 800.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 800, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 800, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 600, 800, 0));
        // The menu's last child is read as the sliding content; a translation of 0 means the drag
        // was refused, a positive one means the content followed it.
        return menu.getChildAt(menu.getChildCount() - 1).getTranslationX();
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one point and time; idling the looper afterwards lets click handlers
        // that the view posts on release run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunTermsCoverTheDesktopUntilGo() {
        // On first run the terms screen covers the desktop and blocks the sliding menu until Go is
        // pressed, after which the flag is cleared for later starts.
        Launcher launcher = launcher(true);
        View terms = launcher.findViewById(R.id.terms);
        assertEquals(View.VISIBLE, terms.getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.desktop).getVisibility());
        // The delta of 0 demands an exact zero translation, that is, no movement at all.
        assertEquals(0, swipe(launcher), 0);

        TextView detail = launcher.findViewById(R.id.terms_detail);
        // The loop expects the first two clickable spans of the detail text to open the terms page
        // and then the privacy page.
        ClickableSpan[] links = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class);
        String[] pages = { "Terms of Use", "Privacy Policy" };
        for (int i = 0; i < 2; i++) {
            links[i].onClick(detail);
            // Pops the intent that the span's click started, so each round sees only its own page.
            Intent help = shadowOf(launcher).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
            assertEquals(pages[i], page.getTitle().toString());
            assertTrue(((TextView) page.findViewById(R.id.help_text)).length() > 0);
        }

        launcher.findViewById(R.id.terms_go).performClick();
        // Runs main-looper tasks due within a second, so work delayed after Go finishes before the
        // checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, terms.getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.desktop).getVisibility());
        assertTrue(swipe(launcher) > 0);
        assertFalse(SettingData.getIsFirstRunWelcome(context));
        // A launcher built with the flag false shows no terms screen at all.
        assertEquals(View.GONE, launcher(false).findViewById(R.id.terms).getVisibility());
    }

    @Test
    public void searchBarFollowsTheSettingAndLongPressRemovesIt() {
        // The bar's visibility is fixed at build time, so each setting is written before its own
        // launcher is built.
        SettingData.setShowSearchBar(context, false);
        assertEquals(View.GONE, launcher(false).findViewById(R.id.search_bar).getVisibility());
        SettingData.setShowSearchBar(context, true);
        Launcher launcher = launcher(false);
        View bar = launcher.findViewById(R.id.search_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        bar.performLongClick();
        // Cancelling the long-press dialog keeps the bar; confirming hides it and writes the
        // setting back as false.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performLongClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(SettingData.getShowSearchBar(context));
        // The workspace still holds the Battery shortcut after the bar is removed.
        assertNotNull(find(launcher.mWorkspace, "Battery"));
    }

    @Test
    public void overviewSetsTheHomePageAndOpensSettingsOnce() {
        Launcher launcher = launcher(false);
        View home = launcher.findViewById(R.id.home_target);
        View homeText = launcher.findViewById(R.id.home_target_text);
        ((View) find(launcher.mWorkspace, "Battery").getParent()).performLongClick();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.overview_panel).getVisibility());
        assertTrue(home.isSelected());

        // Moving to page 1 unselects the home target and hides its label; clicking it makes page 1
        // the home page, so a newly built launcher opens on page 1.
        launcher.mWorkspace.setCurrentItem(1);
        assertFalse(home.isSelected());
        assertEquals(View.INVISIBLE, homeText.getVisibility());
        home.performClick();
        assertTrue(home.isSelected());
        assertEquals(View.VISIBLE, homeText.getVisibility());
        assertEquals(1, launcher(false).mWorkspace.getCurrentItem());

        // Two quick clicks on settings must start LauncherSetting only once, which the empty
        // second poll below confirms.
        launcher.findViewById(R.id.overview_settings).performClick();
        launcher.findViewById(R.id.overview_settings).performClick();
        // The start is delayed by SCALE_ANIMATION_DELAYED ms, so the looper is advanced exactly
        // that far.
        ShadowLooper.idleMainLooper(Launcher.SCALE_ANIMATION_DELAYED, TimeUnit.MILLISECONDS);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    private static Cursor favorites(Context context, String selection) {
        // Queries the favorites table through the URI that sends no change notifications, with a
        // raw selection string; the caller closes the cursor.
        return context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, null, selection, null, null);
    }

    @Test
    public void addEditPicksAShortcutAndAWidgetThatCanBeRemoved() {
        ActivityController<Launcher> controller = controller(false);
        Launcher launcher = controller.get();
        // Add/edit opens the pick list after the scale delay; position 0 adds a shortcut and
        // position 1 adds a widget.
        launcher.findViewById(R.id.overview_add_edit).performClick();
        ShadowLooper.idleMainLooper(Launcher.SCALE_ANIMATION_DELAYED, TimeUnit.MILLISECONDS);
        ListView pick = launcher.findViewById(R.id.pick_list);
        assertEquals(View.VISIBLE, pick.getVisibility());

        pick.performItemClick(null, 0, 0);
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, picker.getAction());
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.maps", "com.example.maps.Pin");
        // Feeds the chosen create-shortcut activity back as the picker's result; the launcher then
        // starts that activity itself.
        shadowOf(launcher).receiveResult(picker, Launcher.RESULT_OK, create);
        Intent created = shadowOf(launcher).getNextStartedActivity();
        assertEquals(create.getComponent(), created.getComponent());
        // Returns the shortcut's name, target intent and an 8 x 8 icon, as a create-shortcut
        // activity would.
        shadowOf(launcher).receiveResult(created, Launcher.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Home map").putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // A pause and resume reloads the workspace so the new item shows as a view.
        controller.pause().resume();
        assertNotNull(find(launcher.mWorkspace, "Home map"));

        pick.performItemClick(null, 1, 1);
        Intent widgetPicker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, widgetPicker.getAction());
        // The launcher allocates the widget id before picking and passes it in the pick intent; -1
        // would mean it was missing.
        int widgetId = widgetPicker.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(launcher).receiveResult(widgetPicker, Launcher.RESULT_OK, new Intent());
        controller.pause().resume();
        // A confirmed pick leaves exactly one provider row with that widget id.
        Cursor row = favorites(context, "appWidgetId = " + widgetId);
        assertEquals(1, row.getCount());
        row.close();

        ViewGroup page = (ViewGroup) find(launcher.mWorkspace, "Battery").getParent();
        // The new widget is taken to be the last child of the Battery page.
        View widget = page.getChildAt(page.getChildCount() - 1);
        assertTrue(widget instanceof AppWidgetHostView);
        widget.performLongClick();
        // Confirming removal takes the view off the page and deletes its row.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1, page.indexOfChild(widget));
        row = favorites(context, "appWidgetId = " + widgetId);
        assertEquals(0, row.getCount());
        row.close();
    }

    private static AdOffer offer(String iconUrl) {
        // Every field is fixed test data; only the icon URL varies, so tests can supply a loadable
        // or a missing icon.
        AdOffer offer = new AdOffer();
        offer.appName = "Chess Club";
        offer.pkgName = "com.example.chess";
        offer.iconUrl = iconUrl;
        offer.trackLink = "https://ads.example.com/track?id=7";
        offer.clickCallback = "https://ads.example.com/click?id=7";
        offer.campId = 7;
        offer.adType = 2;
        offer.pidHead = "p";
        offer.offerSource = "feed";
        return offer;
    }

    private static String iconUrl() throws Exception {
        // Writes a 16 x 16 fully transparent PNG to a temporary file and returns it as a file URL,
        // so the icon loads from local disk.
        File icon = File.createTempFile("offer", ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + icon.getAbsolutePath();
    }

    /** Lets Picasso load for up to the given time, or until the title shows; its delays run on the shadow clock. */
    private static void waitFor(Launcher launcher, String title, int millis) throws InterruptedException {
        // Polls in 50 ms steps: each round sleeps in real time for background loading and advances
        // the main looper 100 ms. For example, 5000 ms allows up to 100 rounds, and the loop stops
        // early once the title shows. A timeout returns silently, so callers check the result
        // themselves.
        for (int i = 0; i < millis / 50 && find(launcher.mWorkspace, title) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void adShortcutTakesTheOfferedAppAndItsClickOffersClearingAds() throws Exception {
        // The offer is handed in before the launcher is built, so the ad slot takes it during
        // startup.
        AdOffer.handedIn = offer(iconUrl());
        ActivityController<Launcher> controller = controller(false);
        Launcher launcher = controller.get();
        waitFor(launcher, "Chess Club", 5000);
        TextView ad = find(launcher.mWorkspace, "Chess Club");
        assertEquals("https://ads.example.com/track?id=7", ((AdShortcutInfo) ad.getTag()).trackLink);
        // The offer is stored as a favorites row with that title, iconType 1 and a non-null icon.
        Cursor row = favorites(context, "title = 'Chess Club' AND iconType = 1 AND icon IS NOT NULL");
        assertEquals(1, row.getCount());
        row.close();
        // The offer is also saved as JSON in the default preferences, under the key names the
        // launcher writes.
        JSONObject saved = new JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString("kk_ad_first_ad_info", null));
        assertEquals("com.example.chess", saved.getString("pkg_name"));
        assertEquals("https://ads.example.com/click?id=7", saved.getString("click_callbakc_url"));

        // The first tap opens the track link as the intent's data and clears the red point for the
        // "kk_ad_first" slot.
        ad.performClick();
        assertEquals("https://ads.example.com/track?id=7", shadowOf(launcher).getNextStartedActivity().getDataString());
        assertFalse(SettingData.shouldAddRedPoint(context, "kk_ad_first"));
        // Three seconds later nothing else has started, because the window has not had focus.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // With the launcher still in front after the tap, the clear-ad dialog follows.
        controller.windowFocusChanged(true);
        ad.performClick();
        // Discards the track-link intent from the second tap, so the next poll sees what follows
        // it.
        shadowOf(launcher).getNextStartedActivity();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // With focus, the clear-ad dialog activity starts within three seconds of the tap.
        assertEquals(ClearAdDialogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adSlotKeepsItsPlaceholderWithoutOfferOrIconOrWithPrime() throws Exception {
        ActivityController<Launcher> plain = controller(false);
        plain.windowFocusChanged(true);
        // With no offer, tapping the placeholder starts nothing even though the window has focus.
        find(plain.get().mWorkspace, "Picks").performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(plain.get()).getNextStartedActivity());
        AdOffer.handedIn = offer("file:///nonexistent/icon.png");
        Launcher launcher = launcher(false);
        // Only 1 s is allowed, because the offer is expected never to show; the check that follows
        // is that "Picks" is still there.
        waitFor(launcher, "Chess Club", 1000);
        assertNotNull(find(launcher.mWorkspace, "Picks"));
        AdOffer.handedIn = offer(iconUrl());
        AppUtil.setAdPrime(context, true);
        launcher = launcher(false);
        waitFor(launcher, "Chess Club", 1000);
        assertNotNull(find(launcher.mWorkspace, "Picks"));
        // With ad prime set, no offer is saved to preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("kk_ad_first_ad_info", null));
    }

    @Test
    public void tapsOnTheClosedDesktopDontReachTheSidebarUnderIt() {
        // Runs once with the terms screen on first run and once with the plain desktop.
        for (boolean firstRun : new boolean[] { true, false }) {
            Launcher launcher = launcher(firstRun);
            swipe(launcher);
            // Child 1 of the menu is taken as the sliding content.
            View content = ((ViewGroup) launcher.findViewById(R.id.sliding_menu)).getChildAt(1);
            // Puts the content back in its closed place after the drag, so the tap below lands
            // where the desktop, or the terms screen, covers the sidebar.
            content.setTranslationX(0);
            // The sidebar's theme row lies under the search bar's margin (and the terms screen).
            tap(launcher.findViewById(R.id.sliding_menu), 300, 5);
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
        Launcher launcher = launcher(false);
        swipe(launcher);
        // With the menu left open after the swipe, the same tap reaches the sidebar row and starts
        // the theme store activity.
        tap(launcher.findViewById(R.id.sliding_menu), 300, 5);
        assertEquals("com.s8.launcher.theme.store.ThemeTabActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view laid out at 1000 x 200 px and drawn. */
    private static Bitmap draw(View view) {
        // Exact measure specs give both compared views the same 1000 x 200 px size, so their
        // bitmaps can be compared pixel for pixel.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 200);
        Bitmap drawn = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    @Test
    public void searchBarShowsWhatItsStyleScreenPreviews() {
        ActivityController<Launcher> controller = controller(false);
        View bar = controller.get().findViewById(R.id.search_bar);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // A plain shape with a logo, no background, a shape with the date.
        int[][] styles = { { R.id.search_rectangle_bg, R.id.search_google_logo }, { R.id.search_no_bg, R.id.search_g_logo },
                { R.id.search_round_g_bg, R.id.search_color_g_logo } };
        // For each background and logo pair, the style screen is opened from settings, both
        // choices are clicked, and the screen is paused.
        for (int[] style : styles) {
            // The launcher is paused before the style screen opens and resumed after it pauses, so
            // it resumes with whatever the screen saved on leaving.
            controller.pause();
            LauncherSettingTest.click(settings, "pref_searchbar_style");
            // The screen is built from the intent that the settings preference started for a
            // result.
            ActivityController<SearchStyleActivity> screen = Robolectric.buildActivity(SearchStyleActivity.class,
                    shadowOf(settings).getNextStartedActivityForResult().intent).setup();
            screen.get().findViewById(style[0]).performClick();
            screen.get().findViewById(style[1]).performClick();
            screen.pause();
            controller.resume();
            Bitmap shown = draw(bar);
            // The launcher's bar must draw the same pixels as the screen's preview bar.
            assertTrue(shown.sameAs(draw(screen.get().findViewById(R.id.search_bar))));
            // It must also differ from a fully transparent bitmap of the same size, so two blank
            // drawings cannot pass.
            assertFalse(shown.sameAs(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void searchBarTapOpensTheChosenSearchPage() {
        Launcher launcher = launcher(false);
        View bar = launcher.findViewById(R.id.search_bar);
        // With nothing installed to handle a search, the tap shows a toast and starts nothing.
        bar.performClick();
        assertEquals("No app can search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Each setting name picks one intent: web search, global search, and a web search aimed at
        // a named package.
        Intent[] pages = { new Intent(Intent.ACTION_WEB_SEARCH), new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH),
                new Intent(Intent.ACTION_WEB_SEARCH).setPackage("com.google.android.googlequicksearchbox") };
        String[] names = { "enhanced_search_page", "native_search_page", "google_search_page" };
        for (int i = 0; i < pages.length; i++) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "com.example.search" + i;
            app.activityInfo.name = "Search";
            // Registers one activity for the intent; earlier registrations stay, so the setting
            // alone must choose the page.
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(pages[i], app);
            SettingData.setDesktopSearchPage(context, names[i]);
            bar.performClick();
            // filterEquals compares action, data, type, package, component and categories, so a
            // package-less web search would not match the third page.
            assertTrue(names[i], pages[i].filterEquals(shadowOf(launcher).getNextStartedActivity()));
        }
    }

    @Test
    public void iconsAreDrawnAtTheChosenSize() {
        // A scale of 150 means 150 percent of the icon's own size.
        SettingData.setIconScale(context, 150);
        Drawable icon = find(launcher(false).mWorkspace, "Battery").getCompoundDrawables()[1];
        // Index 1 is the top compound drawable; for example, a 48 px intrinsic width gives 48 * 3
        // / 2 = 72 px of bounds.
        assertEquals(icon.getIntrinsicWidth() * 3 / 2, icon.getBounds().width());
    }

    @Test
    public void pagesArePaddedByTheChosenMargins() {
        // Margins are stored as strings, as list preferences store them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_desktop_horizontal_margin", "3")
                .putString("pref_desktop_vertical_margin", "0").apply();
        View page = (View) find(launcher(false).mWorkspace, "Battery").getParent();
        // The test expects a horizontal margin of "3" to become 24 dp of left padding and a
        // vertical margin of "0" to become no top padding.
        assertEquals(Utilities.pxFromDp(24, context.getResources().getDisplayMetrics()), page.getPaddingLeft());
        assertEquals(0, page.getPaddingTop());
    }

    @Test
    public void lockedDesktopOffersNoWidgetRemoval() {
        ContentValues widget = new ContentValues();
        // Places a widget row directly on screen 0 with id 42, so the page gets a widget view
        // without the picker flow.
        widget.put("screen", 0);
        widget.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET);
        widget.put("appWidgetId", 42);
        context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, widget);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_lock_desktop", true).apply();
        ViewGroup page = (ViewGroup) find(launcher(false).mWorkspace, "Battery").getParent();
        // The widget is taken as the page's last child; on a locked desktop its long press must
        // open no dialog at all.
        page.getChildAt(page.getChildCount() - 1).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationBarSettingsShapeTheWindow() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true).apply();
        ActivityController<Launcher> controller = controller(false);
        // The mask keeps only these two bits, so the check needs both to be set and ignores every
        // other flag.
        int both = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        assertEquals(both, controller.get().getWindow().getAttributes().flags & both);
        // After restorePrefValue, a pause and resume must clear both bits again.
        SettingData.restorePrefValue(context);
        controller.pause().resume();
        assertEquals(0, controller.get().getWindow().getAttributes().flags & both);
    }

    @Test
    public void notificationCountShowsOnTheShortcutUntilTheAppStarts() {
        // Badges on shortcuts show only with this preference on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_show_notification", true).apply();
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(context.getPackageName());
        // The first event carries no Notification and the next two do; the expected count of 2
        // means only events carrying one are counted.
        service.onAccessibilityEvent(event);
        event.setParcelableData(new Notification());
        service.onAccessibilityEvent(event);
        service.onAccessibilityEvent(event);
        ActivityController<Launcher> controller = controller(false);
        TextView battery = find(controller.get().mWorkspace, "Battery");
        Bitmap icon = ((BitmapDrawable) battery.getCompoundDrawables()[1]).getBitmap();
        // The badge is sampled at r = width / 5 from the top and 0.3r in from the right edge; for
        // a 100 px icon that is pixel (94, 20), which must be opaque red.
        float r = icon.getWidth() / 5f;
        assertEquals(0xFFFF0000, icon.getPixel((int) (icon.getWidth() - r * 0.3f), (int) r));
        assertEquals(2, SettingData.getNotificationCount(context, context.getPackageName()));
        // Starting the app from its shortcut resets its count to 0.
        battery.performClick();
        assertEquals(0, SettingData.getNotificationCount(context, context.getPackageName()));
    }

    @Test
    public void guideShowsOnceAskedAndATapTakesItAway() {
        // The guide shows only while this flag is set; a tap hides it and clears the flag.
        SettingData.setIsShowTeachingView(context, true);
        View guide = launcher(false).findViewById(R.id.guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertFalse(SettingData.getIsShowTeachingView(context));
    }

    @Test
    public void adSlotOpensTheSavedAdOnALaterStartAndShowsThePlaceholderWithPrime() throws Exception {
        AdOffer.handedIn = offer(iconUrl());
        // A first launcher shows and saves the offer; the offer is then withdrawn before the next
        // launcher is built.
        waitFor(launcher(false), "Chess Club", 5000);
        AdOffer.handedIn = null;
        Launcher launcher = launcher(false);
        // The later launcher still shows the saved ad and opens its track link.
        find(launcher.mWorkspace, "Chess Club").performClick();
        assertEquals("https://ads.example.com/track?id=7", shadowOf(launcher).getNextStartedActivity().getDataString());
        AppUtil.setAdPrime(context, true);
        // Turning ad prime on brings back the placeholder on the next start.
        assertNotNull(find(launcher(false).mWorkspace, "Picks"));
    }
}
