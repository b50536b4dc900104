// Stand-in for the swipe menu library's SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

/** Fills the left and right swipe menus of a row of the view type. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
