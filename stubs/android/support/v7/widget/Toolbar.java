// Stand-in for the appcompat library's Toolbar (not served here).
package android.support.v7.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A bar with a navigation button, a title and, once it is an activity's action bar, an overflow
 * button listing the activity's options menu; picked items go to the menu listener, else to the activity.
 */
public class Toolbar extends LinearLayout {
    private final ImageView navigation;
    private final TextView title;
    private final TextView overflow;
    private OnMenuItemClickListener menuListener;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        navigation = new ImageView(context);
        navigation.setPadding(padding, padding, padding, padding);
        navigation.setVisibility(GONE);
        title = new TextView(context);
        title.setTextSize(20);
        title.setPadding(padding, 0, padding, 0);
        overflow = new TextView(context);
        overflow.setText("\u22EE");
        overflow.setTextSize(24);
        overflow.setPadding(padding, 0, padding, 0);
        overflow.setVisibility(GONE);
        addView(navigation);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(overflow);
    }

    /** Sets the title. */
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    /** Sets the title colour. */
    public void setTitleTextColor(int color) {
        title.setTextColor(color);
        overflow.setTextColor(color);
    }

    /** Sets the navigation icon. */
    public void setNavigationIcon(Drawable icon) {
        navigation.setImageDrawable(icon);
        // Shown even for a null icon, unlike appcompat, which then hides the button.
        navigation.setVisibility(VISIBLE);
    }

    /** Sets the navigation icon from a resource. */
    public void setNavigationIcon(int resId) {
        setNavigationIcon(getContext().getDrawable(resId));
    }

    /** Sets the navigation button's listener. */
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navigation.setOnClickListener(listener);
    }

    /** Sets the menu items' listener. */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    /** Serves as the activity's action bar: its title and its options menu. */
    public void attachTo(final Activity activity) {
        setTitle(activity.getTitle());
        final PopupMenu popup = new PopupMenu(activity, overflow);
        // Built once, without onPrepareOptionsMenu; unlike appcompat, invalidateOptionsMenu does
        // not rebuild it.
        activity.onCreateOptionsMenu(popup.getMenu());
        overflow.setVisibility(popup.getMenu().size() > 0 ? VISIBLE : GONE);
        overflow.setOnClickListener(v -> popup.show());
        popup.setOnMenuItemClickListener(item -> menuListener != null ? menuListener.onMenuItemClick(item) : activity.onOptionsItemSelected(item));
    }

    /** Told a tap on a toolbar menu item; returns whether it was handled. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
