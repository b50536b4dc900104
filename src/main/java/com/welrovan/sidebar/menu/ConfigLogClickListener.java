/*
 * Opens the sidebar settings screen when the settings row's ripple completes, then logs
 * "sidebar_click_config". SidebarAdapter uses it for that row when news is hidden.
 */
package com.welrovan.sidebar.menu;

import android.content.Intent;

import com.analytics.event.Analytics;
import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;
import com.welrovan.sidebar.SiderBarConfigActivity;

final class ConfigLogClickListener implements OnRippleCompleteListener {
    final SidebarAdapter owner;

    ConfigLogClickListener(SidebarAdapter owner) {
        this.owner = owner;
        
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        Intent intent = new Intent(this.owner.context, SiderBarConfigActivity.class);
        this.owner.context.startActivity(intent);
        // Logged after startActivity, so a start that throws skips the event.
        Analytics.logEvent(this.owner.context, "sidebar_click_config");
    }
}
