/*
 * Horizontal strip of tabs, each half the display width, with selection marked by child index.
 */
package com.s8.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ThemeTab extends LinearLayout {
	
	private Context mContext;

	public ThemeTab(Context context) {
		super(context);
		mContext= context;
		setOrientation(HORIZONTAL);
	}

	public ThemeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(HORIZONTAL);
	}

	public final void addTab(int index, String title, View.OnClickListener listener) {
		ThemeTabItem item = new ThemeTabItem(mContext, index, title);
		item.setOnClickListener(listener);
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Each tab takes half of the current display width, so two tabs fill the screen.
		addView(item, new LinearLayout.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final void setCurrentTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An index outside the range of children leaves every tab unselected.
			if (i == index) {
				child.setSelected(true);
			} else {
				child.setSelected(false);
			}
		}
	}
}
