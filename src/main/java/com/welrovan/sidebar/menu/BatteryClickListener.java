/*
 * Handles a tap on the sidebar's battery row, which SidebarAdapter wires up only while that row's
 * preference is on. It logs "sidebar_click_battery" and opens the battery screen, then asks
 * AdManager for a "battery" ad to show.
 */
package com.welrovan.sidebar.menu;

import android.content.Intent;
import android.view.View;

import com.analytics.event.Analytics;
import com.calvetec.battery.BatteryActivity;
import com.charging.ads.AdManager;
import com.facebook.ads.y;

final class BatteryClickListener implements View.OnClickListener {
    final SidebarAdapter owner;

    BatteryClickListener(SidebarAdapter owner) {
        this.owner = owner;
        
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent(this.owner.context, "sidebar_click_battery");
        try {
            Intent intent = BatteryActivity.getLaunchIntent(this.owner.context);
            this.owner.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if getting or starting the battery screen threw; the system's battery
            // usage summary opens instead.
            Intent intent2 = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
            this.owner.context.startActivity(intent2);
            e.printStackTrace();
        }
        // Runs after either launch path; a null result means no ad is shown.
        y ad = AdManager.getInstance(this.owner.context).getAd("battery");
        if (ad != null) {
            AdManager.showAd(ad);
        }
    }
}
