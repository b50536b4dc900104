package com.welrovan.sidebar;

import com.yanzhenjie.recyclerview.swipe.l;
import com.yanzhenjie.recyclerview.swipe.n;
import com.yanzhenjie.recyclerview.swipe.o;

/**
 * Builds the swipe menus for each row; only a right-side menu item is added, and the left menu
 * stays empty.
 */
final class SwipeMenuItemCreator implements n {
    final SiderBarConfigActivity activity;

    SwipeMenuItemCreator(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(l leftMenu, l rightMenu, int i) {
        // The item width comes from a dimension resource, so the menu keeps the same physical
        // width across screen densities.
        int dimensionPixelSize = this.activity.context.getResources().getDimensionPixelSize(DimenRes.swipeMenuWidth);
        rightMenu.a(new o(this.activity.context).b(DrawableRes.menuItemBackground).a(DrawableRes.menuItemIcon).c(dimensionPixelSize).j());
    }
}
