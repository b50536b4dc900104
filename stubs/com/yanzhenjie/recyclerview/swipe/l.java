// Stand-in for the swipe menu library's SwipeMenu, in its shortened name.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The items of one side's swipe menu. */
public class l {
    final List<o> items = new ArrayList<>();

    /** Adds an item. */
    public void a(o item) {
        items.add(item);
    }
}
