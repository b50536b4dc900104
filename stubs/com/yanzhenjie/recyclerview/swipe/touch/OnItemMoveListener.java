// Stand-in for the swipe menu library's OnItemMoveListener.
package com.yanzhenjie.recyclerview.swipe.touch;

/** Asked whether a row may be moved (swiped) from one position to another. */
public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
