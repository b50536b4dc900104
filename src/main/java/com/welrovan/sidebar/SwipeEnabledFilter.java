package com.welrovan.sidebar;

import com.yanzhenjie.recyclerview.swipe.a.c;

/**
 * Swipe filter that returns true for every pair of arguments, so swiping is never refused.
 */
final class SwipeEnabledFilter implements c {
    final SiderBarConfigActivity activity;

    SwipeEnabledFilter(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a(int i, int i2) {
        return true;
    }
}
