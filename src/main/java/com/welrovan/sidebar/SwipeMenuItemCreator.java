/*
 * Adds one right-side swipe menu item to every row, with a fixed background and icon and a width
 * taken from a dimension resource. The left menu and the view type are not used.
 */
package com.welrovan.sidebar;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

final class SwipeMenuItemCreator implements SwipeMenuCreator {
    final SiderBarConfigActivity activity;

    SwipeMenuItemCreator(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a nonzero size.
        int width = this.activity.context.getResources().getDimensionPixelSize(DimenRes.swipeMenuWidth);
        rightMenu.addMenuItem(new SwipeMenuItem(this.activity.context).setBackgroundDrawable(DrawableRes.menuItemBackground).setImage(DrawableRes.menuItemIcon).setWidth(width).j());
    }
}
