/*
 * Screen for choosing sidebar tools. onCreate lists every launcher activity as an AppItem and
 * posts each item to a background HandlerThread. The items are shown in a RecyclerView through
 * ToolsAdapter. It also loads the already saved tools from SidebarContainerView and opens an
 * editor on the "SharedPreTools" preferences. Saving is handled by the ripple view's listener, and
 * the toolbar's back arrow by NavigationClickListener. The loader thread lives from onCreate until
 * onDestroy.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welrovan.sidebar.utils.StatusBarUtils;
import com.welrovan.sidebar.view.RippleView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAppsActivity extends AppCompatActivity {
    /**
     * The same AppItem objects are sent to the loader thread and held by the adapter.
     */
    private List appList = new ArrayList();
    Handler handler = new Handler();
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ToolsAdapter adapter;
    public static final String TAG = ChooseAppsActivity.class.getSimpleName();
    private HandlerThread loadDataThread;
    private Handler loadDataHandler;
    /**
     * Replaced in onCreate by the list from loadSavedTools; the clear just before empties the
     * initial empty list.
     */
    List savedApps = new ArrayList();
    private RippleView rippleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_choose_apps);
        final Window window = getWindow();
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.status_bar_color));
        // On Lollipop and later, content is drawn behind the status and navigation bars. The
        // toolbar's parent is then pushed down by the status bar height so the bar does not cover
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#4D000000"));
            // The cast expects the parent's layout params to be margin params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ViewGroup) toolbar.getParent()).getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarHeight(this);
            ((ViewGroup) toolbar.getParent()).setLayoutParams(params);
        }

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().show();
        toolbar.setNavigationIcon(DrawableRes.ic_navigation);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle("Add tools");
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        rippleView = (RippleView) findViewById(IdRes.ripple_view);
        rippleView.setRippleListener(new SaveToolsListener(this));

        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        loadDataThread = new HandlerThread("LoadDataThread");
        loadDataThread.start();
        loadDataHandler = new AppInfoLoadHandler(this, loadDataThread.getLooper());
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity in the launcher category, one ResolveInfo each.
        List<ResolveInfo> resolves = pm.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
        for (ResolveInfo resolve : resolves) {
            AppItem item = new AppItem();
            item.info = resolve;
            appList.add(item);
            // One message per app; the loader handles them one by one, in order, off the main
            // thread.
            Message message = loadDataHandler.obtainMessage();
            message.obj = item;
            loadDataHandler.sendMessage(message);
        }
        savedApps.clear();
        savedApps = SidebarContainerView.loadSavedTools(this);
        recyclerView = (RecyclerView) findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager());
        adapter = new ToolsAdapter(this, this, appList);
        recyclerView.setAdapter(adapter);
        // The same preferences file in which BubbleTextView keeps the torch state.
        preferences = getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader thread started in onCreate ends with the screen.
        loadDataThread.quit();
    }

}
