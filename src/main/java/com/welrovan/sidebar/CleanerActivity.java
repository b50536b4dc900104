/*
 * Screen that lists non-system apps with their details, the free space on the data partition,
 * uninstall and sort options. onCreate runs initView, initData and initListener in that order. The
 * views must exist before initData fills the storage text and sets the list adapter. initData
 * builds mAppsListItem and packages from the application's app list, then loadData starts a loader
 * thread and a delayed refresh. An uninstall opens the system prompt. The resulting package
 * removal broadcast goes to PackageRemovedReceiver, which initListener registers and onDestroy
 * unregisters. Sizes are asked for through getPackageSizeInfo by reflection, with replies to
 * StorageStatsObserver, and setData swaps in a new list and hides the progress view.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetec.utils.ToastUtils;
import com.example.search.AppSearchApplication;
import com.example.search.model.AppSearchItem;
import com.welrovan.sidebar.utils.SizeFormatter;
import com.welrovan.sidebar.view.CleanupToolView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CleanerActivity extends AppCompatActivity {

    CleanupToolView mCleanupToolView;
    private DecimalFormat mDecimalFormat;
    /**
     * The filter built from this also adds the "package" scheme, since the removal broadcast
     * carries a package URI.
     */
    public static final String ACTION_UNINSTALL = "android.intent.action.PACKAGE_REMOVED";
    public static final int INSTALL = 1;
    private View mHeaderView;
    private ListView mListView;
    private Handler mLoadDataHandler;
    private HandlerThread mLoadDataThread;
    public View mScanningProgress;
    private Button mUninstallButton;
    public AppListAdapter mInstallAdapter;
    PackageManager pm;
    private Thread loaderThread;
    private TextView storage_show;
    boolean scanning;
    static int index = 0;
    private boolean scan_state = false;
    private Toolbar mToolBar;
    static CleanerHandler handler;
    PackageRemovedReceiver mUninstallReceiver;
    AppSearchApplication mApplication;
    /**
     * Holds one ToastUtils record per non-system app, kept in step with packages.
     */
    ArrayList mAppsListItem = new ArrayList<>();
    List pack = new ArrayList();
    private ArrayList apps = new ArrayList<>();
    ArrayList app = new ArrayList();
    Lock lock = new ReentrantLock();
    int count = 0;
    /** Set when the sizes of all listed apps have arrived. */
    boolean sizesLoaded;
    Handler mHandler = new Handler();
    private ArrayList allApps = new ArrayList<>();
    ArrayList recentApps = new ArrayList();
    /**
     * Posts a tool-view refresh on the main thread 500 ms later and starts a new loader thread
     * named "search_thread" on each call.
     */
    private void loadData() {
        mHandler.postDelayed(new RefreshToolViewRunnable(this), 500);
        loaderThread = new Thread(new ActivityAppsLoader(this), "search_thread");
        loaderThread.start();
    }

    // Look up a PackageManager method by name through reflection
    private Method getMethod(String func) {
        // Scans every public method, inherited ones included, and returns the first whose name
        // matches, whatever its parameters; it returns null when no method matches. Among
        // overloads, the one found depends on getMethods order, which is not fixed.
        Method method = null;
        Method[] methods = pm.getClass().getMethods();
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (methods[i].getName().equals(func)) {
                method = methods[i];
                break;
            } else {
                i++;
            }
        }
        return method;
    }

    /**
     * Free space is available blocks times block size. For example, 1000 available blocks of 4096
     * bytes give 4,096,000 bytes.
     */
    private long getStorageSpace(String path) {
        StatFs statFs = new StatFs(path);
        long availableBlocks = statFs.getAvailableBlocks();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            statFs.getBlockCountLong();
        } else {
            statFs.getBlockCount();
        }
        return statFs.getBlockSize() * availableBlocks;
    }


    private void initData() {
        // Free space on the data partition, formatted for the header.
        String storage = SizeFormatter.formatSize(getStorageSpace(Environment.getDataDirectory().getAbsolutePath()));
        storage_show.setText(storage);
        // Fills mAppsListItem and packages before the adapter is created and loading starts.
        getAllApps();
        mInstallAdapter = new AppListAdapter(this);
        mListView.setAdapter(mInstallAdapter);
        loadData();

    }

    private void initListener() {
        mUninstallButton.setOnClickListener(new UninstallClickListener(this));
        mListView.setOnItemClickListener(new AppItemClickListener(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UNINSTALL);
        intentFilter.addDataScheme("package");
        // Each instance registers its own receiver, which its onDestroy unregisters.
        if (mUninstallReceiver == null) {
            mUninstallReceiver = new PackageRemovedReceiver(CleanerActivity.this);
            registerReceiver(mUninstallReceiver, intentFilter);
        }
        mToolBar.setOnMenuItemClickListener(new SortMenuItemListener(this));
    }

    private void initLoadDataThread() {
        mLoadDataThread = new HandlerThread("LoadDataThread");
        mLoadDataThread.start();
        mLoadDataHandler = new PackageInfoHandler(this, mLoadDataThread.getLooper());
    }

    private void initView() {
        setContentView(LayoutRes.activity_cleaner);
        this.mScanningProgress = findViewById(IdRes.scanning_progress);
        this.mListView = (ListView) findViewById(android.R.id.list);
        this.mUninstallButton = (Button) findViewById(IdRes.uninstall_button);
        this.mToolBar = (Toolbar) findViewById(IdRes.cleaner_toolbar);
        this.mToolBar.setNavigationIcon(getResources().getDrawable(DrawableRes.toolbar_icon));
        setSupportActionBar(this.mToolBar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated without a parent and added as a list header before initData sets the adapter;
        // on older platforms, headers must be added before setAdapter.
        this.mHeaderView = LayoutInflater.from(this).inflate(LayoutRes.cleaner_list_header, null);
        this.mListView.addHeaderView(this.mHeaderView);
        this.mCleanupToolView = (CleanupToolView) this.mHeaderView.findViewById(IdRes.cleanup_tool_view);
        this.mCleanupToolView.setIcon(getResources().getDrawable(DrawableRes.cleanup_icon));
        this.mCleanupToolView.getRightView().setVisibility(View.GONE);
        this.mCleanupToolView.setupHeader();
        this.mCleanupToolView.setupBody();
        this.mCleanupToolView.setupFooter();
        this.storage_show = (TextView) this.mHeaderView.findViewById(IdRes.storage_show);

    }

    public void getAllApps() {
        // Does nothing unless the application is an AppSearchApplication, so both lists then keep
        // their earlier contents.
        if (this.getApplication() instanceof AppSearchApplication) {
            if (!this.allApps.isEmpty()) {
                this.allApps.clear();
            }
            this.mApplication = (AppSearchApplication) this.getApplication();
            this.allApps = mApplication.getAllApps();
            this.sortSearchItemsByName(this.allApps);
            this.recentApps = mApplication.getRecentApps();
            pm = getPackageManager();
            if (mAppsListItem.size() > 0) mAppsListItem.clear();
            // Reused across calls: created on the first call and emptied on later ones.
            if (packages == null)
                packages = new ArrayList<>();
            else
                packages.clear();
            for (int i = 0; i < this.allApps.size(); i++) {
                try {
                    // Looks up the package of each item's launch component. An app that is no
                    // longer installed throws NameNotFoundException; it is logged and skipped.
                    ApplicationInfo pinfo = pm.getApplicationInfo(((AppSearchItem) this.allApps.get(i)).intent.getComponent().getPackageName(), 0);
                    // Only apps without the system flag pass. For example, flags with FLAG_SYSTEM
                    // set give 1, which is above 0, so the app is left out.
                    if ((pinfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {// nonsystem app
                        // Used here only as a record: its package name, label, icon and install
                        // date are filled from the search item.
                        ToastUtils item = new ToastUtils();
                        {
                            item.packageName = ((AppSearchItem) this.allApps.get(i)).intent.getComponent().getPackageName();
                            item.label = ((AppSearchItem) this.allApps.get(i)).title;
                            item.icon = ((AppSearchItem) this.allApps.get(i)).icon;
                            // installTime is taken as milliseconds since the epoch when the Date
                            // is built.
                            long time = ((AppSearchItem) this.allApps.get(i)).installTime;
                            item.installDate = new Date(time);
                        }
                        // Both lists grow together, so index i in mAppsListItem and in packages
                        // refers to the same app.
                        mAppsListItem.add(item);
                        packages.add(pinfo);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes one reflective call per package, each with its own StorageStatsObserver holding the
     * same packages list. Sizes arrive later, through the observers. An access or invocation error
     * is logged, and the loop goes on to the next package.
     */
    public void getAllAppsNoSystem(List<ApplicationInfo> packages) {
        // getPackageSizeInfo is reached by reflection. If the name is missing, no sizes are asked
        // for and the list is shown without them.
        Method sizeMethod = getMethod("getPackageSizeInfo");
        if (sizeMethod == null) return;
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo app = packages.get(i);
            try {
                sizeMethod.invoke(pm, app.packageName, new StorageStatsObserver(this, packages));
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        // StorageAdRunnable runs on the main thread 200 ms after creation.
        mHandler.postDelayed(new StorageAdRunnable(this), 200);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StyleResources.cleaner_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Built while the activity is constructed on the main thread, so NotifyCallback handles
     * messages on that thread.
     */
    Handler myHandler = new Handler(new NotifyCallback(this));

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is cleared only when unregistering succeeds; an exception leaves it
        // set and is ignored.
        if (mUninstallReceiver != null)
            try {
                unregisterReceiver(mUninstallReceiver);
                mUninstallReceiver = null;
            } catch (Exception e) {
            }
    }

    List packages = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superResult = true;
        // The up arrow enabled in initView acts as back; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            superResult = super.onOptionsItemSelected(item);
        }
        return superResult;
    }

    /**
     * Replaces the list reference and stores the scan flag. It then refreshes the existing
     * adapter, or builds one if there is none yet, and in both cases hides the progress view.
     */
    public void setData(ArrayList list, boolean scan_next) {
        mAppsListItem = list;
        scan_state = scan_next;
        if (mInstallAdapter != null) {
            mInstallAdapter.notifyDataSetChanged();
        } else {
            mInstallAdapter = new AppListAdapter(this);
            mListView.setAdapter(mInstallAdapter);
        }
        hideScanningProgress();
    }

    public void hideScanningProgress() {
        if (mScanningProgress != null) {
            mScanningProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the given list in place with CodeSizeComparator.
     */
    public void sortByCodeSize(ArrayList appList) {
        Collections.sort(appList, new CodeSizeComparator(this));
    }

    public void sortByDataSize() {
        // Unlike the other sorts, this one sorts the apps field rather than a list passed in.
        Collections.sort(apps, new DataSizeComparator(this));
    }

    public void sortByInstallDate(ArrayList appList) {
        Collections.sort(appList, new InstallDateComparator(this));
    }

    public void sortByName(ArrayList appList) {
        Collections.sort(appList, new NameComparator(this));
    }

    public void sortSearchItemsByName(ArrayList<AppSearchItem> appList) {
        // Orders the search items by name in place; getAllApps calls it before it filters out
        // system apps.
        Collections.sort(appList, new SearchResultNameComparator(this));
    }

    public void uninstallAPK(String packageName) {
        // A DELETE intent on a "package:" URI opens the system uninstall prompt; a completed
        // removal sends the PACKAGE_REMOVED broadcast that this screen listens for.
        Uri packageURI = Uri.parse("package:" + packageName);
        startActivity(new Intent("android.intent.action.DELETE", packageURI));
    }
}
