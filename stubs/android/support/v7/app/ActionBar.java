// Stand-in for the appcompat library's ActionBar (not served here).
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupMenu;

/** The action bar a Toolbar serves as. */
public class ActionBar {
    private final Activity activity;
    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.activity = (Activity) toolbar.getContext();
        this.toolbar = toolbar;
    }

    /** Shows the bar; setSupportActionBar has already given it the activity's title. */
    public void show() {
        toolbar.setVisibility(View.VISIBLE);
    }

    /** With up on, the navigation button sends the home item to the activity's onOptionsItemSelected. */
    public void setDisplayHomeAsUpEnabled(boolean up) {
        // Sets no up arrow, unlike appcompat, which shows one.
        toolbar.setNavigationOnClickListener(up ? (View.OnClickListener) v -> activity.onOptionsItemSelected(
                new PopupMenu(activity, v).getMenu().add(0, android.R.id.home, 0, activity.getTitle())) : null);
    }
}
