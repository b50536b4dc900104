package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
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

    private float mDownY;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeGestureOn = !"0".equals(SettingData.getGuestureSwipeDown(context));
    }

    /** With the swipe down gesture on, a swipe down over a quarter of the desktop runs its action. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (mSwipeGestureOn && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - mDownY > getHeight() / 4) {
            runSwipeDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The swipe down action (pref_guesture_action_entries): "1" opens the notifications, "2" starts the chosen app. */
    private void runSwipeDown() {
        String action = SettingData.getGuestureSwipeDown(getContext());
        try {
            if ("1".equals(action)) {
                Object statusBar = getContext().getSystemService("statusbar");
                statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
            } else if ("2".equals(action)) {
                getContext().startActivity(Intent.parseUri(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_guesture_swipe_down_intent", null), 0));
            }
        } catch (Exception e) {
            Log.w("Workspace", "swipe down action " + action, e);
        }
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
