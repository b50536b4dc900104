/*
 * Shows a view supplied by the caller in the row's widget frame: setWidgetLayout stores it and
 * calls notifyChanged so the list rebinds, and onBindView then moves the view into whichever row
 * view it is given.
 */
package com.s8.launcher.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A preference that shows a given view (the applied icon theme's icon) at its right end.
 */
public class IconThemePreference extends Preference {
    private View mWidget;

    public IconThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidgetLayout(View widget) {
        mWidget = widget;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (mWidget != null) {
            // A view can have only one parent, and addView throws if the widget is still attached
            // to the row it was last bound to, so it is detached first.
            if (mWidget.getParent() != null) {
                ((ViewGroup) mWidget.getParent()).removeView(mWidget);
            }
            frame.removeAllViews();
            frame.addView(mWidget);
            frame.setVisibility(View.VISIBLE);
        }
    }
}
