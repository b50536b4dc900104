// Stand-in for the swipe menu library's OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

/** Told a tap on a swipe menu item: the row's menu, the row's adapter position, the item's index, the side (-1 right). */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
