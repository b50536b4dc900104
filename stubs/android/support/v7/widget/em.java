// Stand-in for the appcompat library's Toolbar.OnMenuItemClickListener, in its shortened name.
package android.support.v7.widget;

import android.view.MenuItem;

/** Told a tap on a toolbar menu item; returns whether it was handled. */
public interface em {
    boolean a(MenuItem item);
}
