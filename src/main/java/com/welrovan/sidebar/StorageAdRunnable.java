/*
 * Asks AdManager, through the application context, for the ad keyed storage and shows it, doing
 * nothing when none is returned.
 */
package com.welrovan.sidebar;

import com.charging.ads.AdManager;
import com.facebook.ads.y;

final class StorageAdRunnable implements Runnable {
    final CleanerActivity activity;

    StorageAdRunnable(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        y ad = AdManager.getInstance(activity.getApplicationContext()).getAd("storage");
        if (ad != null) {
            AdManager.showAd(ad);
        }
    }
}
