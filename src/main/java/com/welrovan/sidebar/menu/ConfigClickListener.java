/*
 * Opens the sidebar settings screen once the settings row's ripple completes. SidebarAdapter uses
 * it for that row while news is shown, and unlike ConfigLogClickListener it logs no analytics
 * event.
 */
package com.welrovan.sidebar.menu;

import android.content.Intent;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;
import com.welrovan.sidebar.SiderBarConfigActivity;

final class ConfigClickListener implements OnRippleCompleteListener {
    final SidebarAdapter owner;

    ConfigClickListener(SidebarAdapter owner) {
        this.owner = owner;
        
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        Intent intent = new Intent(this.owner.context, SiderBarConfigActivity.class);
        this.owner.context.startActivity(intent);
    }
}
