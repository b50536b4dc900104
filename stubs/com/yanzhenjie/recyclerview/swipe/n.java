// Stand-in for the swipe menu library's menu creator, in its shortened name.
package com.yanzhenjie.recyclerview.swipe;

/** Fills the left and right swipe menus of a row of the view type. */
public interface n {
    void a(l leftMenu, l rightMenu, int viewType);
}
