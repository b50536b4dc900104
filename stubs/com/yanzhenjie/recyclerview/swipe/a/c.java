// Stand-in for the swipe menu library's item move listener, in its shortened name.
package com.yanzhenjie.recyclerview.swipe.a;

/** Asked whether a row may be moved (swiped) from one position to another. */
public interface c {
    boolean a(int fromPosition, int toPosition);
}
