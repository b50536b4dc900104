// Stand-in for the swipe menu library's closeable row, in its shortened name.
package com.yanzhenjie.recyclerview.swipe;

/** A row whose swipe menu can be closed. */
public interface a_2 {
    /** Slides the row back over its menu. */
    void a();
}
