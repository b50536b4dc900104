package com.calvetec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.format.DateUtils;

import com.calvetec.data.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed user apps, and the intervals after which the clean and optimize bonuses expire.
 */
public final class CleanupUtils {
    private CleanupUtils() {
    }

    /** The installed apps that are not part of the system. */
    public static List getAppList(Context context) {
        List apps = new ArrayList();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Updated system apps keep FLAG_SYSTEM, so they are left out as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** Whether more than the given hours passed since the time stored under key with PrefHelper.putLong. */
    public static boolean hasIntervalPassed(Context context, String key, int hours) {
        // A key never written reads as 0, so the interval counts as passed. For example, 3 hours
        // compares against 10800000 ms.
        return System.currentTimeMillis() - PrefHelper.getLong(context, key, 0L) > hours * DateUtils.HOUR_IN_MILLIS;
    }
}
