/*
 * The two pages share one layout and are switched by visibility. The activity passes its lifecycle
 * calls to each page in array order and gives every page the applied theme package from
 * SettingData. One receiver handles both the store's own install and uninstall broadcasts and
 * system package changes, and a background fetch of the catalogue ends with the same reload of all
 * pages.
 */
package com.s8.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.welrovan.gsl.R;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.store.config.ThemeConfigService;

/**
 * The theme store: a tab bar over the Installed and Online pages. It drives the pages'
 * pseudo-lifecycle, fetches the catalogue, and reloads both pages when a theme is installed or
 * removed.
 */
public class ThemeTabActivity extends Activity implements View.OnClickListener {

    /** Narrow screens get the smaller preview frames. */
    public static boolean isSmallPhone;

    private ThemeTab mTab;
    private TabView[] mPages;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set on each create; for example, a screen 320dp wide sets it true and one 360dp
        // wide sets it false, and being static it keeps that value until the next create.
        isSmallPhone = getResources().getConfiguration().screenWidthDp < 360;
        setContentView(R.layout.theme_tab_activity);
        mTab = (ThemeTab) findViewById(R.id.theme_tab);
        mTab.addTab(0, getString(R.string.theme_tab_installed), this);
        mTab.addTab(1, getString(R.string.theme_tab_online), this);
        // Index 0 is Installed and 1 is Online, matching the tab indices, so onClick can use a
        // tab's child index directly as a page index.
        mPages = new TabView[] { (TabView) findViewById(R.id.theme_installed), (TabView) findViewById(R.id.theme_online) };
        for (TabView page : mPages) {
            page.onCreate(savedInstanceState);
            page.setApply(SettingData.getThemePackageName(this));
        }
        // Selects the first tab through the same path a tap takes, so the Installed page starts
        // visible and the Online page hidden.
        onClick(mTab.getChildAt(0));
        IntentFilter filter = new IntentFilter(ThemeInstalledView.ACTION_INSTALLED_THEME);
        filter.addAction(ThemeOnlineView.ACTION_UNINSTALLED_THEME);
        registerReceiver(mReceiver, filter);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so a filter without this data scheme would
        // match none of them.
        packages.addDataScheme("package");
        registerReceiver(mReceiver, packages);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // A failed fetch is only logged, and onPostExecute still reloads the pages
                    // from whatever catalogue file was cached earlier.
                    ThemeConfigService.loadThemeConfig(ThemeTabActivity.this);
                } catch (Exception e) {
                    Log.w("ThemeTabActivity", "theme catalogue not fetched, the cached one stays", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                updatePages();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (TabView page : mPages) {
            page.onStart();
        }
    }

    /** Back in the store (from the colour theme's screen, say), the pages tick the saved theme. */
    @Override
    protected void onRestart() {
        super.onRestart();
        for (TabView page : mPages) {
            page.setApply(SettingData.getThemePackageName(this));
            page.update();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the pages are torn down, so no broadcast arriving
        // afterwards calls update() on a destroyed page.
        unregisterReceiver(mReceiver);
        for (TabView page : mPages) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    /** A tab was tapped: show its page. */
    @Override
    public void onClick(View tab) {
        // indexOfChild gives -1 for a view that is not in the bar, and then no page matches, so
        // every page is hidden.
        int index = mTab.indexOfChild(tab);
        mTab.setCurrentTab(index);
        for (int i = 0; i < mPages.length; i++) {
            mPages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    private void updatePages() {
        for (TabView page : mPages) {
            page.update();
        }
    }
}
