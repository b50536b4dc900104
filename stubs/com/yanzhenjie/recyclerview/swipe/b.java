// Stand-in for the swipe menu library's menu item click listener, in its shortened name.
package com.yanzhenjie.recyclerview.swipe;

/** Told a tap on a swipe menu item: the row's menu, the row's adapter position, the item's index, the side (-1 right). */
public interface b {
    void a(a_2 menu, int adapterPosition, int menuPosition, int direction);
}
