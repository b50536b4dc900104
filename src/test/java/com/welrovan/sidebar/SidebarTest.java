/*
 * Tests open the launcher's sliding menu with a synthesised touch drag, then check the sidebar's
 * rows, cards, news, ads and its settings activity. setUp starts the stub content server on a free
 * port, stores its address as the server preference and turns off the first-run welcome. tearDown
 * stops the server and resets AdManager's static ad state. openSidebar fills the launcher, menu
 * and list fields that row, layout and nextStarted work on, so it must run before them. Waiting,
 * theme choosing and theme listing come from ThemeStoreTest.
 */
package com.welrovan.sidebar;

import static com.s8.launcher.theme.store.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetec.battery.BatteryActivity;
import com.charging.ads.AdManager;
import com.charging.views.FacebookAdRecommendView;
import com.example.search.MoreNewsActivity;
import com.example.search.model.NewsItem;
import com.facebook.ads.NativeAd;
import com.facebook.ads.y;
import com.s8.launcher.Launcher;
import com.s8.launcher.desktop.DesktopTest;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.ColorThemeConfigActivity;
import com.s8.launcher.theme.store.ThemeStoreTest;
import com.s8.launcher.theme.store.ThemeTabActivity;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.gsl.R;
import com.welrovan.sidebar.holder.CardViewHolder;
import com.welrovan.sidebar.menu.NewsAdapter;
import com.welrovan.sidebar.menu.SidebarAdapter;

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
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ContentServer;

/** The sidebar opened from the desktop: its rows, cards, news, ads and its settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarTest {
    /**
     * The application context, whose default shared preferences hold the server address the
     * launcher reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String address;
    /**
     * Fields set by openSidebar; layout() and row read menu and list, so they are null until it
     * has run.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private ViewGroup menu;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("stubs/content"), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_server_address", address).apply();
        SettingData.setIsFirstRunWelcome(context, false);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // AdManager keeps its ads in static fields, so they are cleared here or one test's ads
        // would appear in the next.
        AdManager.handedIn.clear();
        AdManager.shown = null;
    }

    private void layout() {
        layout(menu);
    }

    private static void layout(View view) {
        // RecyclerView creates its child views during layout, so rows can be found by getChildAt
        // only after this call.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // The move is split into two steps, halfway and then the end, all with the same timestamp.
        // For example, a drag from 10 to 900 passes x 455 first.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Starts the launcher, swipes the desktop aside and waits for the news: the sidebar's list. */
    private RecyclerView openSidebar() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        menu = launcher.findViewById(R.id.sliding_menu);
        layout();
        drag(menu, 10, 900, 800);
        // The menu's second child is shifted right, which shows the drag opened the sidebar.
        assertTrue(menu.getChildAt(1).getTranslationX() > 0);
        // The list is the first child of the panel, which is the menu's first child.
        list = (RecyclerView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0);
        // More than nine items means rows were added after the first bind; the news comes from the
        // stub server.
        waitFor(() -> list.getAdapter().getItemCount() > 9);
        // A second layout creates views for the rows that arrived while waiting.
        layout();
        return list;
    }

    private View row(int position) {
        // This indexes laid-out children, which match adapter positions only while the list's
        // first item is its first child.
        return list.getChildAt(position);
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    private Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A NullPointerException here means nothing was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tapRipple(View ripple) {
        ripple.performClick();
        // The looper advances one second after the click, so work the ripple view posts with a
        // delay runs before the caller checks what started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void panelRowsFollowTheBackgroundStyle() throws Exception {
        openSidebar();
        ViewGroup panel = (ViewGroup) menu.getChildAt(0);
        // With no style saved, the panel uses the dark background, white titles and hidden
        // summaries.
        assertEquals(context.getColor(R.color.sidebar_background_dark), ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, text(row(0), IdRes.themeItemTitle).getCurrentTextColor());
        assertEquals(View.GONE, text(row(5), IdRes.itemSummary).getVisibility());
        RecyclerView grid = row(1).findViewById(IdRes.recyclerList);
        // The tool grid holds these five entries in this order, each with a title and an icon.
        String[] tools = {"Torch", "Camera", "Calc", "Alarm", "Battery"};
        assertEquals(tools.length, grid.getChildCount());
        for (int i = 0; i < tools.length; i++) {
            assertEquals(tools[i], text(grid.getChildAt(i), IdRes.shortcutTitle).getText().toString());
            assertNotNull(((android.widget.ImageView) grid.getChildAt(i).findViewById(IdRes.shortcutIcon)).getDrawable());
        }

        // The light style, taken up when the panel is shown again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sidebar_background_style", 2).apply();
        panel.dispatchWindowVisibilityChanged(View.VISIBLE);
        layout();
        assertEquals(context.getColor(R.color.sidebar_background_light), ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(context.getColor(R.color.sidebar_title_light), text(row(0), IdRes.themeItemTitle).getCurrentTextColor());
        assertEquals(View.VISIBLE, text(row(5), IdRes.itemSummary).getVisibility());

        // A chosen app joins the grid when the tools are saved.
        String label = launcher.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
                .get(0).loadLabel(launcher.getPackageManager()).toString();
        // The label of the first launcher app is saved in tool slot 0, and the broadcast makes the
        // sidebar reload its tools.
        context.getSharedPreferences("SharedPreTools", 0).edit().putString("saved_tool_0", label).apply();
        context.sendBroadcast(new Intent("action_update_tools_view"));
        ShadowLooper.idleMainLooper();
        layout();
        grid = row(1).findViewById(IdRes.recyclerList);
        assertEquals(6, grid.getChildCount());
        // The saved app is added after the five built-in tools, at index 5.
        assertEquals(label, text(grid.getChildAt(5), IdRes.shortcutTitle).getText().toString());
    }

    @Test
    public void cardsOpenTheBatteryScreenTheCleanerAndTheThemeStore() throws Exception {
        // An ad is handed in under the battery key before the card is tapped.
        AdManager.handedIn.put("battery", new y());
        // The card shows level over scale as a percentage: 38 of 50 gives 76%.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 38)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        openSidebar();
        assertEquals("76%, charging", text(row(4), R.id.batteryManageView).getText().toString());
        assertTrue(text(row(5), R.id.storageManageView).getText().toString().contains(" free of "));
        row(4).performClick();
        // The battery card starts the battery screen with its animation flag set and shows the ad
        // handed in for it.
        assertTrue(nextStarted(launcher, BatteryActivity.class).getBooleanExtra("SHOULD_PLAY_SHIFTING_VIEW", false));
        assertSame(AdManager.handedIn.get("battery"), AdManager.shown);
        row(5).performClick();
        // The storage ad is handed in after the tap but before the cleaner activity is created,
        // and the cleaner shows it once it starts.
        y storageAd = new y();
        AdManager.handedIn.put("storage", storageAd);
        Robolectric.buildActivity(CleanerActivity.class, nextStarted(launcher, CleanerActivity.class)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(storageAd, AdManager.shown);
        tapRipple(row(0).findViewById(IdRes.themeItemRipple));
        nextStarted(launcher, ThemeTabActivity.class);

        // Hidden cards take no room.
        context.getSharedPreferences("ShowBatteryManage", 0).edit().putBoolean("showBatteryManage", false).apply();
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(View.GONE, row(4).getVisibility());
    }

    @Test
    public void newsCardsArticlesAndMoreNewsByPage() throws Exception {
        openSidebar();
        // Row 6's spinning icon stays hidden while nothing is loading.
        assertEquals(View.GONE, row(6).findViewById(IdRes.tool_item_icon).getVisibility());
        // The loading row's icon spins while news is on its way.
        SidebarAdapter adapter = (SidebarAdapter) list.getAdapter();
        adapter.setLoading(true);
        adapter.notifyDataSetChanged();
        layout();
        assertEquals(View.VISIBLE, row(6).findViewById(IdRes.tool_item_icon).getVisibility());
        // While loading, the second-to-last row's ripple, the one that later opens more news, is
        // hidden.
        assertEquals(View.GONE, row(list.getChildCount() - 2).findViewById(IdRes.ripple_view).getVisibility());
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
        layout();
        assertEquals(View.GONE, row(6).findViewById(IdRes.tool_item_icon).getVisibility());
        // With loading over, the list counts four plus nine items.
        assertEquals(4 + 9, list.getAdapter().getItemCount());
        assertEquals("City opens its first solar-powered library", text(row(7), IdRes.card_title).getText().toString());
        assertTrue(text(row(7), IdRes.card_badge).length() > 0);
        assertEquals(View.VISIBLE, row(7).findViewById(IdRes.card_icon).getVisibility());
        // Row 7's news item has an image and row 9's does not, so only row 7's icon is shown.
        assertEquals(View.GONE, row(9).findViewById(IdRes.card_icon).getVisibility());
        // Each round lays out and draws the menu so the cards request their images. It ends once
        // row 7's icon holds a bitmap whose width is not 120.
        waitFor(() -> { // the images come from the news server
            layout();
            menu.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            return ((android.widget.ImageView) row(7).findViewById(IdRes.card_icon)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.widget.ImageView) row(7).findViewById(IdRes.card_icon)).getDrawable().getIntrinsicWidth() != 120;
        });
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        menu.draw(new Canvas(shot));
        // The rendered sidebar is saved to target/sidebar.png, which needs the target directory to
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/sidebar.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The card's action row opens its article on the stub server with ACTION_VIEW.
        row(7).findViewById(IdRes.card_action_row).performClick();
        Intent article = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals(address + "/news/article/1.html", article.getDataString());

        // A recycled card that was bound to a news item without image shows the next one's image.
        List<NewsItem> news = MoreNewsActivity.parseNews(context, new String(Files.readAllBytes(Paths.get("stubs/content/news/us/1.json"))));
        news.add(news.remove(2));
        adapter.setNewsList(news);
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(View.VISIBLE, row(9).findViewById(IdRes.card_icon).getVisibility());

        tapRipple(row(list.getChildCount() - 2).findViewById(IdRes.ripple_view));
        Intent more = nextStarted(launcher, MoreNewsActivity.class);
        // The first page passed to the more-news screen is 1.
        assertEquals(1, more.getIntExtra(context.getPackageName() + ".page", 0));
        MoreNewsActivity page = Robolectric.buildActivity(MoreNewsActivity.class, more).setup().get();
        RecyclerView cards = page.findViewById(R.id.more_news_list);
        View next = page.findViewById(R.id.more_news_next);
        // Page 1 gives four cards and the next page adds two, making six. A further click finds no
        // more, hides the next button and leaves six.
        waitFor(() -> cards.getAdapter().getItemCount() == 4 && next.isEnabled());
        next.performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 6 && next.isEnabled());
        next.performClick();
        waitFor(() -> next.getVisibility() == View.GONE);
        assertEquals(6, cards.getAdapter().getItemCount());
    }

    @Test
    public void newsOfAnEarlierMonthIsBadgedOld() {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.YEAR, -1);
        // %tF formats the date as year-month-day; the item is dated one year back at 23:00.
        String json = String.format("[{\"title\": \"Old\", \"publishTime\": \"%tF 23:00:00\"}]", then);
        NewsAdapter adapter = new NewsAdapter(context, MoreNewsActivity.parseNews(context, json), "gb");
        // The holder is created with a null parent and bound directly, without a RecyclerView.
        CardViewHolder card = (CardViewHolder) adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(card, 0);
        assertEquals("5 hours ago", card.badgeView.getText().toString());
    }

    @Test
    public void moreNewsCardsOpenTheirArticles() throws Exception {
        openSidebar();
        tapRipple(row(list.getChildCount() - 2).findViewById(IdRes.ripple_view));
        MoreNewsActivity page = Robolectric.buildActivity(MoreNewsActivity.class, nextStarted(launcher, MoreNewsActivity.class)).setup().get();
        RecyclerView cards = page.findViewById(R.id.more_news_list);
        waitFor(() -> cards.getAdapter().getItemCount() == 4);
        layout(cards);
        // The second card of the first page opens the second article.
        cards.getChildAt(1).findViewById(IdRes.card_action_row).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + address + "/news/article/2.html", article.getAction() + " " + article.getDataString());
    }

    @Test
    public void colourThemeAppliedFromTheThemesRowIsKeptAndDrawsTheAppsOwnIcons() throws Exception {
        DesktopTest.installIconPack();
        // The store opened from the themes row starts on the tab chosen by this preference value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_theme_tab_init_type", 5).apply();
        openSidebar();
        // The battery icon's colour before any theme is applied, to compare against later.
        int own = DesktopTest.batteryIcon(launcher);
        tapRipple(row(0).findViewById(IdRes.themeItemRipple));
        ActivityController<ThemeTabActivity> store = Robolectric.buildActivity(ThemeTabActivity.class, nextStarted(launcher, ThemeTabActivity.class)).setup();
        // On this tab position 2 is the icon pack, and applying it redraws the icon in the pack's
        // colour.
        ThemeStoreTest.choose(store.get(), 2, "Apply");
        assertEquals(Color.rgb(120, 0, 135), DesktopTest.batteryIcon(launcher));
        // Applying the colour theme at position 0 opens its config activity instead of applying at
        // once.
        ThemeStoreTest.choose(store.get(), 0, "Apply");
        Intent colour = nextStarted(launcher, ColorThemeConfigActivity.class);
        // The store is stopped while the config screen is in front, so its refresh on restart is
        // what shows the tick.
        store.pause().stop();
        Robolectric.buildActivity(ColorThemeConfigActivity.class, colour).setup().get().findViewById(R.id.color_theme_apply).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.s8.launcher.colortheme", SettingData.getThemePackageName(context));
        // Saving the colour theme sets its package and brings back the app's own icons.
        assertEquals(own, DesktopTest.batteryIcon(launcher));
        store.restart().resume();
        assertEquals(Arrays.asList("Color shapes*", "Default", "Test Pack"), ThemeStoreTest.names(store.get(), R.id.theme_installed));
    }

    @Test
    public void settingsSwitchCardsSwipeMenuAndStyle() throws Exception {
        openSidebar();
        // The last row's spacer ripple opens the sidebar settings.
        tapRipple(row(list.getChildCount() - 1).findViewById(IdRes.spacer_ripple));
        SiderBarConfigActivity config = Robolectric.buildActivity(SiderBarConfigActivity.class, nextStarted(launcher, SiderBarConfigActivity.class)).setup().get();
        ViewGroup cards = config.findViewById(R.id.sidebar_card_list);
        layout(cards);
        assertEquals("Dark", ((TextView) config.findViewById(R.id.sidebar_style_name)).getText().toString());

        // The memory card's switch, then the battery card's swipe menu.
        android.widget.ImageView toggle = cards.getChildAt(0).findViewById(IdRes.tool_toggle);
        toggle.performClick();
        layout(cards);
        // The first card in the settings list is the memory card; its toggle saves false and shows
        // the off drawable.
        assertFalse(context.getSharedPreferences("ShowMemoryClean", 0).getBoolean("showMemoryClean", true));
        assertEquals(R.drawable.sidebar_toggle_off, shadowOf(((android.widget.ImageView) cards.getChildAt(0).findViewById(IdRes.tool_toggle)).getDrawable()).getCreatedFromResId());
        ViewGroup battery = (ViewGroup) cards.getChildAt(1);
        // Dragging from x 900 to 500 on the battery card slides its front view left to reveal the
        // menu behind it.
        drag(battery, 900, 500, 20);
        assertTrue(battery.getChildAt(1).getTranslationX() < 0);
        ((ViewGroup) battery.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(context.getSharedPreferences("ShowBatteryManage", 0).getBoolean("showBatteryManage", true));
        assertEquals(0, battery.getChildAt(1).getTranslationX(), 0);

        // The light style from the dialog.
        config.findViewById(R.id.sidebar_style_row).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) dialog.findViewById(IdRes.radioStyle2)).performClick();
        assertEquals(2, SiderBarConfigActivity.getBackgroundStyle(context));
        assertEquals("Light", ((TextView) config.findViewById(R.id.sidebar_style_name)).getText().toString());
        assertFalse(dialog.isShowing());

        // Back on the desktop the sidebar shows the change; switched off, it goes.
        controller.pause().resume();
        ((ViewGroup) menu.getChildAt(0)).dispatchWindowVisibilityChanged(View.VISIBLE);
        layout();
        assertEquals(View.GONE, row(3).getVisibility());
        assertEquals(View.GONE, row(4).getVisibility());
        ((android.widget.CompoundButton) config.findViewById(R.id.sidebar_switch)).performClick();
        // Switching the sidebar off saves false, and after the launcher resumes the menu keeps a
        // single child.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_enable_side_bar", true));
        controller.pause().resume();
        assertEquals(1, menu.getChildCount());
    }

    @Test
    public void adsShowInRowsAndAsFullScreenCard() throws Exception {
        // Two ads are handed in before the sidebar opens: one for the top slot with an image on
        // the stub server, one for the bottom slot with an empty image URL.
        AdManager.handedIn.put("sidebar_top", new NativeAd("Top ad", "The top ad's text", address + "/news/img/sport.png"));
        AdManager.handedIn.put("sidebar_bottom", new NativeAd("Bottom ad", "The bottom ad's text", ""));
        openSidebar();
        // The ads add one item to the four plus nine; the bottom ad's title is found by tag in row
        // 10.
        assertEquals(4 + 9 + 1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(2).getVisibility());
        assertEquals("Top ad", text(row(2), IdRes.ad_title).getText().toString());
        assertEquals("Bottom ad", ((TextView) row(10).findViewWithTag("ad_title")).getText().toString());

        // A tap opens the ad as a card over the sidebar; a tap beside the card closes it.
        ViewGroup panel = (ViewGroup) menu.getChildAt(0);
        // Tapping the ad row adds a card as the panel's second child.
        row(2).performClick();
        assertEquals(2, panel.getChildCount());
        FacebookAdRecommendView card = (FacebookAdRecommendView) panel.getChildAt(1);
        assertEquals("The top ad's text", ((TextView) card.findViewWithTag("ad_body")).getText().toString());
        layout();
        long t = SystemClock.uptimeMillis();
        // A down and up at 5, 5 land beside the card and remove it again.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, panel.getChildCount());

        // Its text follows the background style: light on the dark panel, dark on the light one.
        assertEquals(0xFFFFFFFF, text(row(2), IdRes.ad_title).getCurrentTextColor());
        assertEquals(context.getColor(R.color.sidebar_secondary_text_dark), text(row(2), IdRes.ad_body).getCurrentTextColor());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sidebar_background_style", 2).apply();
        panel.dispatchWindowVisibilityChanged(View.VISIBLE);
        layout();
        assertEquals(context.getColor(R.color.sidebar_title_light), text(row(2), IdRes.ad_title).getCurrentTextColor());
        assertEquals(context.getColor(R.color.sidebar_secondary_text_light), text(row(2), IdRes.ad_body).getCurrentTextColor());

        // With fewer than three news items there is no room for the bottom ad row.
        List<NewsItem> news = MoreNewsActivity.parseNews(context, new String(Files.readAllBytes(Paths.get("stubs/content/news/us/2.json"))));
        ((SidebarAdapter) list.getAdapter()).setNewsList(news);
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(2 + 9, list.getChildCount());
    }
}
