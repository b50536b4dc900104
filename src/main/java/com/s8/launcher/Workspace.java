package com.s8.launcher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.s8.launcher.setting.data.SettingData;

import java.util.List;

/**
 * The desktop's pages, swiped sideways; it opens on the page chosen as the home page.
 */
public class Workspace extends ViewPager {
    /** Whether a swipe down on the desktop runs its gesture action. */
    public static boolean mSwipeGestureOn;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given pages and turns to the home page. */
    void setPages(final List<View> pages) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        setCurrentItem(SettingData.getDefaultPage(getContext()), false);
    }

    /** Makes the page on show the home page. */
    public void setDefaultPage() {
        SettingData.setDefaultPage(getContext(), getCurrentItem());
    }
}
