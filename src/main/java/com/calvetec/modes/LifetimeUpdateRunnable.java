/*
 * Runs on the thread started in BatteryStatusFragment.onResume and reduces the bonus minutes that
 * refreshBatteryInfo adds to the remaining time. Once the clean_time interval has passed, the
 * clean bonus loses one minute for each app counted beyond the saved clean_app_size. Once the
 * advanced_time interval has passed, the advanced bonus is reset to zero. Any exception is printed
 * and then ignored.
 */
package com.calvetec.modes;

import com.calvetec.data.PrefHelper;
import com.calvetec.util.CleanupUtils;

import java.util.List;

final class LifetimeUpdateRunnable implements Runnable {
    final BatteryStatusFragment fragment;

    LifetimeUpdateRunnable(BatteryStatusFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        try {
            int addCleanLifetime = PrefHelper.getInt(fragment.activity, "add_clean_lifetime", 0);
            if (addCleanLifetime != 0) {
                List apps = CleanupUtils.getAppList(fragment.activity);
                int curAppSize = apps.size();
                int preAppSize = PrefHelper.getInt(fragment.activity, "clean_app_size", 0);
                // For example, a bonus of 5 with 40 saved apps and 43 counted now gives 3 new
                // apps, so 2 is stored.
                int newApps = curAppSize - preAppSize;
                boolean cleanIntervalPassed = CleanupUtils.hasIntervalPassed(fragment.activity, "clean_time", 2);
                if (newApps > 0 && cleanIntervalPassed) {
                    addCleanLifetime -= newApps;
                    // A count drop can push the bonus below zero, for example 5 − 7 = −2. In that
                    // case 0 is stored instead of the negative number.
                    if (addCleanLifetime >= 0) {
                        PrefHelper.putInt(fragment.activity, "add_clean_lifetime", addCleanLifetime);
                    } else {
                        PrefHelper.putInt(fragment.activity, "add_clean_lifetime", 0);
                    }
                }
            }

            if (PrefHelper.getInt(fragment.activity, "add_advanced_time", 0) != 0 && CleanupUtils.hasIntervalPassed(fragment.activity, "advanced_time", 3)) {
                PrefHelper.putInt(fragment.activity, "add_advanced_time", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
