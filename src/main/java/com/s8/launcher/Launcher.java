/*
 * Runs the home screen. onCreate finds the views and wires their listeners once; each onResume
 * reapplies the window settings and rebuilds every page from the favorites table through
 * resetSearcherBarAndResetWorkspace. Taps start the stored intents, while long presses open the
 * overview, the change-icon menu or the widget removal dialog. Adding items and changing icons go
 * through system pickers, chained in onActivityResult by request code. The pending widget id and
 * the chosen app and icon pack stay in fields between those calls.
 */
package com.s8.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.launcher.desktop.ChangeIconPreference;
import com.s8.launcher.desktop.ChangeIconSelectActivity;
import com.s8.launcher.desktop.FakeCloseWindowBlackView;
import com.s8.launcher.setting.ColorViewManager;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.GestureActionUtil;
import com.s8.slidingmenu.lib.SlidingMenu;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.gsl.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the desktop's pages from the favorites table, the search bar, the overview
 * (a long press on a page) with its home, add/edit and settings buttons, the ad slot and, on the
 * first run, the terms screen over the desktop; the guide while the settings ask for it.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    static final int SCALE_ANIMATION_DELAYED = 200;
    /**
     * Request codes for startActivityForResult. onActivityResult handles REQUEST_CHANGE_ICON
     * first, then treats every other code from REQUEST_PICK_APPWIDGET up as a widget flow, so the
     * widget codes must stay above the shortcut ones.
     */
    private static final int REQUEST_PICK_SHORTCUT = 1;
    private static final int REQUEST_CREATE_SHORTCUT = 2;
    private static final int REQUEST_PICK_APPWIDGET = 3;
    private static final int REQUEST_CREATE_APPWIDGET = 4;
    private static final int REQUEST_CHANGE_ICON = 5;

    /**
     * The pager that holds the desktop pages; its current item is the page new items go to.
     */
    Workspace mWorkspace;
    /**
     * Hosts the desktop widgets; it listens for their updates only between onStart and onStop.
     */
    AppWidgetHost mAppWidgetHost;
    /**
     * Replaced whenever a theme is applied, because IconCache reads the theme package only in its
     * constructor and keeps each icon it loads.
     */
    IconCache mIconCache;
    /**
     * Set by onWindowFocusChanged and read by onNewIntent to tell a Home press on the desktop
     * itself.
     */
    boolean mHasFocus;
    private AdClickHandler mAdClickHandler;
    private SearchBarPreview mSearchBar;
    private View mOverviewPanel;
    private ListView mPickList;
    private View mHomeTarget;
    private TextView mHomeTargetText;
    /**
     * Allocated before the widget picker opens and used through the configure step; it is freed
     * again if either step is cancelled.
     */
    private int mPendingAppWidgetId;
    /**
     * Null while the sidebar setting is off; showSidebar adds or removes it.
     */
    private SidebarContainerView mSidebar;
    /**
     * The app whose icon is being changed, kept from the change-icon menu until the
     * REQUEST_CHANGE_ICON result.
     */
    private ComponentName mChangeIconApp;
    /**
     * The icon pack chosen in that menu; it is stored with the icon when the result comes back.
     */
    private String mChangeIconPack;
    /**
     * Fed by the touch listener of every page, so a double tap anywhere on a page's empty area
     * reaches it.
     */
    private GestureDetector mDoubleTap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mIconCache = new IconCache(this);
        // 1024 is the host id. Widget ids stored in the favorites table belong to this host, so it
        // must stay the same from run to run.
        mAppWidgetHost = new AppWidgetHost(this, 1024);
        mAdClickHandler = new AdClickHandler(this);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mWorkspace.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the home button's mark in step with the page on show.
                showHomeTarget();
            }
        });
        mSearchBar = (SearchBarPreview) findViewById(R.id.search_bar);
        mSearchBar.setOnLongClickListener(new SearchBarLongClickListener(this));
        mSearchBar.setOnClickListener(v -> openSearchPage());
        // A tap hides the guide and clears its flag, so the next onResume leaves it hidden.
        findViewById(R.id.guide).setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            SettingData.setIsShowTeachingView(this, false);
        });
        mOverviewPanel = findViewById(R.id.overview_panel);
        mHomeTarget = findViewById(R.id.home_target);
        mHomeTargetText = (TextView) findViewById(R.id.home_target_text);
        mHomeTarget.setOnClickListener(new HomeTargetClickListener(this, mHomeTargetText));
        findViewById(R.id.overview_add_edit).setOnClickListener(new OverviewClickListener(this));
        findViewById(R.id.overview_settings).setOnClickListener(new SettingsClickListener(this));
        mPickList = (ListView) findViewById(R.id.pick_list);
        mPickList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.pick_items)));
        // Rows come from the pick_items array; PickItemClickListener decides what each one does.
        mPickList.setOnItemClickListener(new PickItemClickListener(this));
        mDoubleTap = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With the double-tap screen-off setting on, the fake black screen appears;
                // otherwise the workspace runs whatever gesture action the double-tap preference
                // names.
                if (SettingData.getGestureDesktopDoubleTapToTurnOfScreen(Launcher.this)) {
                    showFakeCloseWindow();
                } else {
                    mWorkspace.runGesture("pref_guesture_desktop_double_tap");
                }
                // True consumes the event, so the second tap doesn't also count as a single tap.
                return true;
            }
        });
        // The theme store's apply broadcast: the launcher keeps the chosen theme.
        registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                SettingData.setThemePackageName(context, intent.getStringExtra("EXTRA_THEME_PKG"));
                SettingData.setThemeAppName(context, intent.getStringExtra("EXTRA_THEME_NAME"));
                // A fresh cache picks up the new theme's app filter, and the rebuild draws every
                // shortcut again with it.
                mIconCache = new IconCache(Launcher.this);
                resetSearcherBarAndResetWorkspace();
            }
        }, new android.content.IntentFilter("com.s8.launcher.ACTION_APPLY_THEME"));

        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) findViewById(R.id.terms);
        // On the first run the sliding menu stays locked while the terms view lies over the
        // desktop; showSidebar leaves it locked as long as this flag is set.
        if (SettingData.getIsFirstRunWelcome(this)) {
            SlidingMenu slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
            slidingMenu.setSlidingEnabled(false);
            terms.setLauncher(this);
            terms.setSlidingMenuView(slidingMenu);
            terms.setBrother(findViewById(R.id.desktop));
        } else {
            terms.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Widgets receive updates only while the launcher is visible; onStop stops listening.
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved eye protection: the tint comes back (or goes, out of its time window) without its screen.
        ColorViewManager.getInstance(this).addView();
        // The hide-notification-bar setting is applied on each resume, so a change in the settings
        // takes effect on return.
        GestureActionUtil.setFullScreen(this, SettingData.getDesktopHideNotificationBar(this));
        // setFlags with the translucent flag as mask sets or clears just that flag: setting on
        // adds it, setting off removes it.
        getWindow().setFlags(SettingData.getDesktopTransparentStatusBar(this) ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS : 0,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The guide follows the stored flag, which the settings' guide entry sets and the guide's
        // tap clears.
        findViewById(R.id.guide).setVisibility(SettingData.getIsShowTeachingView(this) ? View.VISIBLE : View.GONE);
        // Pages are rebuilt on each resume, which also picks up items and icons stored by
        // onActivityResult, since that runs just before onResume.
        resetSearcherBarAndResetWorkspace();
        showSidebar();
    }

    /** The search bar's tap: the search page chosen in the settings, or a notice when no app can search. */
    private void openSearchPage() {
        String page = SettingData.getDesktopSearchPage(this);
        // "native_search_page" opens the system global search, and "google_search_page" opens web
        // search in the Google app only. Any other value opens web search in any app, because
        // setPackage(null) sets no package.
        Intent search = "native_search_page".equals(page) ? new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                : new Intent(Intent.ACTION_WEB_SEARCH).setPackage("google_search_page".equals(page) ? "com.google.android.googlequicksearchbox" : null);
        // Without this check, startActivity would throw ActivityNotFoundException when nothing
        // answers the intent.
        if (search.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.desktop_search_no_app, Toast.LENGTH_SHORT).show();
        } else {
            startActivity(search);
        }
    }

    /** The sidebar lies under the desktop in the sliding menu while the sidebar setting is on. */
    private void showSidebar() {
        SlidingMenu slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
        // The sidebar is on when the preference has never been set.
        boolean on = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_enable_side_bar", true);
        // The sidebar is added once, at index 0, so it lies under the desktop in the sliding menu;
        // turning the setting off removes it and drops the reference.
        if (on && mSidebar == null) {
            mSidebar = new SidebarContainerView(this);
            slidingMenu.addView(mSidebar, 0);
        } else if (!on && mSidebar != null) {
            slidingMenu.removeView(mSidebar);
            mSidebar = null;
        }
        // During the first run the menu stays locked as onCreate left it, whatever the sidebar
        // setting says.
        if (!SettingData.getIsFirstRunWelcome(this)) {
            slidingMenu.setSlidingEnabled(on);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it never finishes the home activity; it only leaves the
        // overview.
        showOverview(false);
    }

    /** Shows the search bar as the settings say and lays the desktop out again from the favorites table. */
    void resetSearcherBarAndResetWorkspace() {
        mSearchBar.setVisibility(SettingData.getShowSearchBar(this) ? View.VISIBLE : View.GONE);
        mSearchBar.show(SettingData.getSearchBarBg(this), SettingData.getSearchBarColor(this), SettingData.getSearchBarLogo(this));
        // The margin setting counts steps of 8 dp: a setting of 2 pads each page by 16 dp,
        // converted to pixels for the screen's density, on both sides.
        int marginX = Utilities.pxFromDp(8 * SettingData.getDesktopHorizontalMargin(this), getResources().getDisplayMetrics());
        int marginY = Utilities.pxFromDp(8 * SettingData.getDesktopVerticalMargin(this), getResources().getDisplayMetrics());
        List<View> pages = new ArrayList<>();
        // Sorting by screen then _id fills the pages in order and keeps each page's items in the
        // order they were added.
        Cursor c = getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, null, null, null, "screen, _id");
        while (c.moveToNext()) {
            int screen = c.getInt(c.getColumnIndexOrThrow("screen"));
            // Pages are created up to the row's screen number, so rows on screens 0 and 2 give
            // three pages, with page 1 left empty.
            while (pages.size() <= screen) {
                GridLayout page = (GridLayout) getLayoutInflater().inflate(R.layout.workspace_page, mWorkspace, false);
                // A long press on a page's empty area opens the overview, and its touches go to
                // the double-tap detector.
                page.setOnLongClickListener(this);
                page.setOnTouchListener((view, event) -> mDoubleTap.onTouchEvent(event));
                page.setPadding(marginX, marginY, marginX, marginY);
                pages.add(page);
            }
            GridLayout page = (GridLayout) pages.get(screen);
            int id = c.getInt(c.getColumnIndexOrThrow("_id"));
            if (c.getInt(c.getColumnIndexOrThrow("itemType")) == LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET) {
                int appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
                // The widget view is rebuilt from the id stored in the row, using the provider
                // info the widget manager still has for it.
                AppWidgetHostView widget = mAppWidgetHost.createView(this, appWidgetId, AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId));
                // The tag holds the row's _id, which the removal dialog uses to delete the row.
                widget.setTag(id);
                widget.setOnLongClickListener(this);
                // A widget takes a new row across all of the page's columns.
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(0, page.getColumnCount()));
                page.addView(widget, lp);
                // Widget rows skip the shortcut handling below.
                continue;
            }
            ShortcutInfo info = new ShortcutInfo();
            info.id = id;
            info.title = c.getString(c.getColumnIndexOrThrow("title"));
            try {
                info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
            } catch (URISyntaxException e) {
                // A row whose intent can't be parsed is left out of the page but stays in the
                // table.
                continue;
            }
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
            // A row with no stored icon leaves info's icon unset, and the shortcut gets the icon
            // cache to draw from.
            if (icon != null) {
                info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
            }
            BubbleTextView shortcut = (BubbleTextView) getLayoutInflater().inflate(R.layout.shortcut, page, false);
            shortcut.applyFromShortcutInfo(info, mIconCache);
            page.addView(shortcut);
            // A row with the "kk_ad_first" action is the ad slot: its taps go to the ad handler,
            // it loads its ad at once, and it gets no long-press menu.
            if ("kk_ad_first".equals(info.intent.getAction())) {
                shortcut.setOnClickListener(mAdClickHandler);
                mAdClickHandler.loadAd(shortcut);
            } else {
                shortcut.setOnClickListener(this);
                // Only shortcuts with a component get the change-icon menu, since that menu reads
                // the component's package and class.
                if (info.intent.getComponent() != null) {
                    shortcut.setOnLongClickListener(this);
                }
            }
        }
        c.close();
        // The workspace takes the whole list of pages at once, including any empty pages between
        // used screens.
        mWorkspace.setPages(pages);
    }

    /** Starts a shortcut; its app's notification count starts again from none. */
    @Override
    public void onClick(View v) {
        // The click relies on the shortcut's tag being the ShortcutInfo it was built from.
        Intent intent = ((ShortcutInfo) v.getTag()).intent;
        if (intent.getComponent() != null) {
            // Opening an app clears the notification count stored for its package.
            SettingData.setNotificationCount(this, intent.getComponent().getPackageName(), 0);
        }
        startActivity(intent);
    }

    /** A long press on a page opens the overview; on a widget, offers to remove it unless the desktop is locked. */
    @Override
    public boolean onLongClick(final View v) {
        // Only shortcuts with a component reach here, because the rest get no long-press listener.
        if (v instanceof BubbleTextView) {
            showChangeIconMenu((ShortcutInfo) v.getTag());
            return true;
        }
        // Any view that is neither a shortcut nor a widget is a page.
        if (!(v instanceof AppWidgetHostView)) {
            showOverview(true);
            return true;
        }
        // On a locked desktop the long press is consumed and nothing happens.
        if (SettingData.getDesktopLockDesktop(this)) {
            return true;
        }
        new AlertDialog.Builder(this).setTitle(R.string.remove_widget_title)
                .setPositiveButton(R.string.remove_widget, (dialog, which) -> {
                    // The row is found by the _id kept in the widget's tag.
                    getContentResolver().delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "_id = ?", new String[] { "" + v.getTag() });
                    // The widget id is given back on its own thread; the view is then taken off
                    // its page.
                    new DeleteAppWidgetThread(this, "deleteAppWidgetId", ((AppWidgetHostView) v).getAppWidgetId()).start();
                    ((ViewGroup) v.getParent()).removeView(v);
                })
                .setNegativeButton(R.string.cancel, null).show();
        return true;
    }

    /** A shortcut's long-press menu: an icon from one of the installed icon packs, or the app's own icon again. */
    private void showChangeIconMenu(final ShortcutInfo info) {
        final ComponentName app = info.intent.getComponent();
        // Icon packs are the installed activities that answer the "org.adw.launcher.THEMES"
        // action.
        final List<ResolveInfo> packs = getPackageManager().queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
        // One slot more than the packs holds the default item: with 3 packs, items 0 to 2 are
        // packs and item 3 is the app's own icon.
        String[] items = new String[packs.size() + 1];
        for (int i = 0; i < packs.size(); i++) {
            items[i] = packs.get(i).loadLabel(getPackageManager()).toString();
        }
        items[packs.size()] = getString(R.string.change_icon_default);
        new AlertDialog.Builder(this).setTitle(R.string.change_icon_title).setItems(items, (dialog, which) -> {
            // IconCache checks the stored user icon on every call, so once the entry is removed,
            // the rebuild shows the app's themed or own icon again.
            if (which == packs.size()) {
                ChangeIconPreference.getInstance(this).removeValue(app.getPackageName(), app.getClassName());
                resetSearcherBarAndResetWorkspace();
                return;
            }
            // Kept for onActivityResult, which saves the chosen icon under this app and pack.
            mChangeIconApp = app;
            mChangeIconPack = packs.get(which).activityInfo.packageName;
            startActivityForResult(new Intent(this, ChangeIconSelectActivity.class).putExtra("package_name", mChangeIconPack)
                    .putExtra("app_name", info.title.toString()), REQUEST_CHANGE_ICON);
        }).show();
    }

    /** The Home button while the desktop is on show: the fake screen-off, if the gestures screen turned it on. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that arrives while the desktop has focus is taken as a Home press on the
        // desktop itself; otherwise the launcher just comes to the front.
        if (mHasFocus && SettingData.getGestureHomeButtonToTurnOfScreen(this)) {
            showFakeCloseWindow();
        }
    }

    /** Covers everything in black, as if the screen were off; a triple tap takes it away, else its timer turns the screen off. */
    private void showFakeCloseWindow() {
        FakeCloseWindowBlackView view = new FakeCloseWindowBlackView(this);
        // The black view hides the navigation and status bars and is added to the window manager
        // over the whole screen; its timer then starts.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        GestureActionUtil.setFullScreen(this, true);
        getWindowManager().addView(view, new android.view.WindowManager.LayoutParams());
        view.beginTimer();
    }

    /** Turns the screen off through the launcher's device admin, once the gestures screen had it granted. */
    public void setTurnOffScreen() {
        android.app.admin.DevicePolicyManager dpm = (android.app.admin.DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // Without active device admin, nothing happens and the screen stays on.
        if (dpm.isAdminActive(new ComponentName(this, DeviceAdminHomeButtonReceiver.class))) {
            dpm.lockNow();
        }
    }

    private void showOverview(boolean show) {
        mOverviewPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        // Entering or leaving the overview always closes the add/edit list.
        mPickList.setVisibility(View.GONE);
        // The overview shrinks the pages to 80% of their size; leaving it restores full size.
        mWorkspace.setScaleX(show ? 0.8f : 1f);
        mWorkspace.setScaleY(show ? 0.8f : 1f);
        showHomeTarget();
    }

    /** Marks the home button and shows its label while the home page is on show. */
    private void showHomeTarget() {
        // The home page is the default page from the settings; the mark and label follow it on
        // each page change.
        boolean home = mWorkspace.getCurrentItem() == SettingData.getDefaultPage(this);
        mHomeTarget.setSelected(home);
        mHomeTargetText.setVisibility(home ? View.VISIBLE : View.INVISIBLE);
    }

    /** The overview's add/edit list: a shortcut (action) or a widget, picked with the system pickers. */
    void overviewModeWithAddEdit() {
        // PickItemClickListener handles the list's rows.
        mPickList.setVisibility(View.VISIBLE);
    }

    void startSettings() {
        startActivity(new Intent(this, LauncherSetting.class));
    }

    void pickActionInLowSdk() {
        // This opens the system activity chooser for apps that create shortcuts; the chosen
        // activity's intent comes back and is started at REQUEST_CREATE_SHORTCUT.
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
    }

    void pickWidgetInLowSdk() {
        // The id is allocated before the picker opens, because the picker binds the chosen widget
        // to it.
        mPendingAppWidgetId = mAppWidgetHost.allocateAppWidgetId();
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId), REQUEST_PICK_APPWIDGET);
    }

    /** Adds the picked shortcut or widget to the page on show; a widget left unfinished gives back its id. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The icon change is handled first, so its cancel never frees the pending widget id below.
        if (requestCode == REQUEST_CHANGE_ICON) {
            if (resultCode == RESULT_OK) {
                // The picked icon arrives as image bytes, is saved as a bitmap for the app, and is
                // recorded with its pack; the next onResume shows it.
                byte[] png = data.getByteArrayExtra("package_icon");
                ChangeIconPreference.saveBmp(BitmapFactory.decodeByteArray(png, 0, png.length), mChangeIconApp.getPackageName(), mChangeIconApp.getClassName());
                ChangeIconPreference.getInstance(this).setValue(mChangeIconApp.getPackageName(), mChangeIconApp.getClassName(), mChangeIconPack);
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            // Codes 3 and 4 are the widget steps, so cancelling either gives back the allocated
            // id; a cancelled shortcut pick needs no cleanup.
            if (requestCode >= REQUEST_PICK_APPWIDGET) {
                new DeleteAppWidgetThread(this, "deleteAppWidgetId", mPendingAppWidgetId).start();
            }
            return;
        }
        ContentValues values = new ContentValues();
        // A new item goes on the page on show.
        values.put("screen", mWorkspace.getCurrentItem());
        switch (requestCode) {
            case REQUEST_PICK_SHORTCUT:
                // This starts the activity the user chose, which returns the new shortcut at
                // REQUEST_CREATE_SHORTCUT.
                startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
                return;
            case REQUEST_CREATE_SHORTCUT:
                // The shortcut becomes a favorites row, with its intent as a URI string and its
                // icon as PNG bytes, or no icon when the app sent none.
                Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                values.put("title", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                values.put("intent", ((Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).toUri(0));
                values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT);
                values.put("icon", icon == null ? null : ItemInfo.flattenBitmap(icon));
                break;
            case REQUEST_PICK_APPWIDGET:
                // A widget with a configure activity goes through it first; its result comes back
                // as REQUEST_CREATE_APPWIDGET and is stored by the default branch.
                AppWidgetProviderInfo widget = AppWidgetManager.getInstance(this).getAppWidgetInfo(mPendingAppWidgetId);
                if (widget != null && widget.configure != null) {
                    startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(widget.configure)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId), REQUEST_CREATE_APPWIDGET);
                    return;
                }
                // No configuration: the widget is added at once.
            default:
                // Only the widget id is stored; the view is rebuilt from it when the pages are
                // laid out.
                values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET);
                values.put("appWidgetId", mPendingAppWidgetId);
        }
        // The row is added to the table; the pages show it after onResume rebuilds them.
        getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values);
        // Adding an item leaves the overview.
        showOverview(false);
    }
}
