package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launcher activity offered as a tool; icon and label are filled in on the loader thread.
 */
final class AppItem {
    /**
     * icon and label can still be null while the loader fills them in.
     */
    ResolveInfo info;
    Drawable icon;
    String label;
}
