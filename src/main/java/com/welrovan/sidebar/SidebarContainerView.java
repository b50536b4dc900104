/*
 * Hosts the sidebar's RecyclerView and keeps its adapters fed. The tool and news lists are owned
 * here and handed by reference to the SidebarAdapter and its grid and news adapters, so filling
 * them here changes what those adapters show. rebuild() refills the tools (five built-in ones,
 * then the saved app labels matched against launcher activities), applies the background style and
 * news setting, rebinds the adapter and starts a news load when one is needed. It runs at
 * construction, on each "action_update_tools_view" broadcast while the view is attached, and each
 * time the window turns visible.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.charging.ads.AdManager;
import com.example.search.MoreNewsActivity;
import com.example.search.model.NewsItem;
import com.welrovan.gsl.R;
import com.welrovan.sidebar.menu.NewsAdapter;
import com.welrovan.sidebar.menu.SidebarAdapter;
import com.welrovan.sidebar.menu.ToolGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sidebar panel: the SidebarAdapter's rows (theme, tool grid, ads, cards, news, settings) in
 * a list, styled dark or light; it loads the news for the locale's country, rebuilds the tool grid
 * when the chosen tools change and takes up changed settings whenever it is shown again.
 */
public class SidebarContainerView extends FrameLayout {
    /**
     * Static, so it is shared by all instances and must be set before construction to change the
     * adapter's initial news flag. It is also the fallback when the "LoadNews" preference has
     * never been written.
     */
    public static boolean defaultLoadNews = true;
    private final ArrayList<BubbleTextView> tools = new ArrayList<>();
    private final ArrayList<NewsItem> news = new ArrayList<>();
    /**
     * Lower-cased country of the locale at construction, e.g. "US" becomes "us". A later locale
     * change is not picked up by this instance.
     */
    private final String country;
    private final SidebarAdapter adapter;
    private final RecyclerView list;
    /**
     * Stops a second news request from starting while one is in flight, since rebuild can run
     * several times before the callback arrives.
     */
    private boolean loadingNews;
    private final BroadcastReceiver toolsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            rebuild();
        }
    };

    public SidebarContainerView(Context context) {
        super(context);
        country = getResources().getConfiguration().locale.getCountry().toLowerCase();
        adapter = new SidebarAdapter(context, new ToolGridAdapter(context, tools), new NewsAdapter(context, news, country), news, tools, country, defaultLoadNews);
        adapter.setParentView(this);
        AdManager ads = AdManager.getInstance(context);
        // Each ad flag mirrors whether AdManager had an ad ready at construction. This view does
        // not ask for the ads again.
        adapter.topAd = ads.getNativeAd("sidebar_top");
        adapter.visible = adapter.topAd != null;
        adapter.bottomAd = ads.getNativeAd("sidebar_bottom");
        adapter.hasExtraItem = adapter.bottomAd != null;
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first rebuild fills the tool list before the list is shown.
        rebuild();
    }

    /** The labels of the apps chosen as tools, in order. */
    public static List loadSavedTools(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
        ArrayList<String> labels = new ArrayList<>();
        // Tools are stored as saved_tool_0, saved_tool_1 and so on, and they are read up to the
        // first missing index. A gap therefore ends the list: with keys 0, 1 and 3, only two
        // labels come back.
        for (int i = 0; prefs.contains("saved_tool_" + i); i++) {
            labels.add(prefs.getString("saved_tool_" + i, null));
        }
        return labels;
    }

    /** Fills the tool grid, styles the panel and binds every row anew; loads news when it is on and none is shown. */
    private void rebuild() {
        Context context = getContext();
        // The list is cleared and refilled in place because the adapters hold this same list
        // object.
        tools.clear();
        int[] icons = {R.drawable.sidebar_tool_torch, R.drawable.sidebar_tool_camera, R.drawable.sidebar_tool_calc, R.drawable.sidebar_tool_alarm, R.drawable.sidebar_tool_battery};
        String[] names = {"Torch", "Camera", "Calc", "Alarm", "Battery"};
        // The icons and names arrays are paired by index, so both must keep the same length and
        // order.
        for (int i = 0; i < names.length; i++) {
            tools.add(tool(new BubbleTextView(context), names[i], context.getDrawable(icons[i])));
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Saved tools are matched by their visible label, not by package. The first launcher
        // activity with an equal label wins, and a label with no match, such as an uninstalled
        // app, is skipped silently.
        for (Object label : loadSavedTools(context)) {
            for (ResolveInfo info : apps) {
                if (label.equals(info.loadLabel(pm).toString())) {
                    // Unlike the built-in tools, each app bubble carries its package and activity
                    // class name.
                    tools.add(tool(new BubbleTextView(context, info.activityInfo.packageName, info.activityInfo.name), (String) label, info.loadIcon(pm)));
                    break;
                }
            }
        }
        // Style 1 gives the dark background; any other stored value gives the light one.
        setBackgroundResource(SiderBarConfigActivity.getBackgroundStyle(context) == 1 ? R.color.sidebar_background_dark : R.color.sidebar_background_light);
        boolean showNews = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE).getBoolean("load_news", defaultLoadNews);
        adapter.setShowNews(showNews);
        // Setting the adapter again, rather than only notifying it, makes the list rebind each row
        // with the new tools and settings.
        list.setAdapter(adapter);
        // News loads only while the list is empty, so turning news off and on again reuses what
        // was already loaded.
        if (showNews && news.isEmpty() && !loadingNews) {
            adapter.setLoading(loadingNews = true);
            // Asks for page 1 of the country's news. The callback appends the parsed items, clears
            // the flag and refreshes the list.
            MoreNewsActivity.loadNews(context, country, 1, body -> {
                news.addAll(MoreNewsActivity.parseNews(context, body));
                adapter.setLoading(loadingNews = false);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Shows the label as text and the icon above it at the drawable's own size, then returns the
     * same bubble.
     */
    private static BubbleTextView tool(BubbleTextView tool, String label, Drawable icon) {
        tool.setText(label);
        tool.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        return tool;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach must stay paired, because unregistering a
        // receiver that was never registered throws.
        getContext().registerReceiver(toolsReceiver, new IntentFilter("action_update_tools_view"));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(toolsReceiver);
        super.onDetachedFromWindow();
    }

    /** Shown again (e.g. back from the sidebar settings): takes up the settings changed meanwhile. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any other visibility, INVISIBLE or GONE, leaves the panel as it is.
        if (visibility == View.VISIBLE) {
            rebuild();
        }
    }
}
