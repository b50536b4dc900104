/*
 * Accepts every drag move by returning true for any pair of positions, without reordering any data
 * itself.
 */
package com.welrovan.sidebar;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

final class SwipeEnabledFilter implements OnItemMoveListener {
    final SiderBarConfigActivity activity;

    SwipeEnabledFilter(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }
}
