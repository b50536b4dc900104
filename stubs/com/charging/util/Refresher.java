// Stand-in for the ad library's refresh callback.
package com.charging.util;

/** Told to bring a screen up to date after a change. */
public interface Refresher {
    void refresh();
}
