package com.example.search;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.example.search.model.AppSearchItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The search module's Application: lists the apps the user can launch, for the app search and the
 * sidebar's cleaner.
 */
public class AppSearchApplication extends Application {

    /** Every launchable activity as an item with its app's label, icon and install time. */
    public ArrayList getAllApps() {
        PackageManager pm = getPackageManager();
        ArrayList<AppSearchItem> apps = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // There is one item per launcher activity, so an app with several of them gives several
        // items.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            AppSearchItem item = new AppSearchItem();
            // The copy keeps ACTION_MAIN and CATEGORY_LAUNCHER and adds the explicit component.
            item.intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            item.title = item.name = info.loadLabel(pm).toString();
            item.icon = info.loadIcon(pm);
            try {
                // An activity whose package can no longer be found is left out of the list.
                item.installTime = pm.getPackageInfo(info.activityInfo.packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            apps.add(item);
        }
        return apps;
    }

    /** The same apps, the most recently installed first. */
    public ArrayList getRecentApps() {
        ArrayList<AppSearchItem> apps = getAllApps();
        // Newest first. Long.compare avoids the overflow of subtracting, and the stable sort keeps
        // the order of equal times.
        Collections.sort(apps, (a, b) -> Long.compare(b.installTime, a.installTime));
        return apps;
    }
}
