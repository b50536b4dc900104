// Stand-in for the swipe menu library's Closeable.
package com.yanzhenjie.recyclerview.swipe;

/** A row whose swipe menu can be closed. */
public interface Closeable {
    /** Slides the row back over its menu. */
    void smoothCloseMenu();
}
