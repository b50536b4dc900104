/*
 * Starts the theme store activity from the sidebar adapter's context, and only once the theme
 * row's ripple has finished, so the tap's ripple plays out before the screen changes.
 */
package com.welrovan.sidebar.menu;

import android.content.Intent;

import com.example.search.view.OnRippleCompleteListener;
import com.example.search.view.RippleView;
import com.s8.launcher.theme.store.ThemeTabActivity;

/** The theme row: opens the theme store. */
final class ThemeClickListener implements OnRippleCompleteListener {
    final SidebarAdapter owner;

    ThemeClickListener(SidebarAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        this.owner.context.startActivity(new Intent(this.owner.context, ThemeTabActivity.class));
    }
}
