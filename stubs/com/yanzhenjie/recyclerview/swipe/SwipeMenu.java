// Stand-in for the swipe menu library's SwipeMenu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The items of one side's swipe menu. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    /** Adds an item. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
