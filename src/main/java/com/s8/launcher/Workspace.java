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
    /** The two fingers at the second one's down (x0, y0, x1, y1), until one of them is lifted. */
    private float[] mTwoDown;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any stored value but "0", including null, turns the swipe down gesture on.
        mSwipeGestureOn = !"0".equals(SettingData.getGuestureSwipeDown(context));
    }

    /**
     * One finger moved up or down over a quarter of the desktop swipes (down only with the swipe down gesture on); two
     * fingers, from the second one's down to the first lift, turn (over 30 degrees), pinch (their distance a third
     * shorter or longer) or move up or down together (a quarter of the desktop). Each runs its gesture's action.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The count includes the finger just down, so 2 means exactly two; a third finger
                // clears mTwoDown, and then no two-finger gesture runs.
                mTwoDown = ev.getPointerCount() == 2 ? new float[] { ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1) } : null;
                mDownY = Float.NaN; // no swipe of one finger once a second one came down
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means both of the pair
                // were down until now.
                if (mTwoDown != null && ev.getPointerCount() == 2) {
                    runTwoFingers(mTwoDown, ev);
                }
                mTwoDown = null;
                break;
            case MotionEvent.ACTION_UP:
                // Integer division: a 1920 px tall desktop needs a 480 px move. After a second
                // finger mDownY is NaN, so both tests fail.
                if (mSwipeGestureOn && ev.getY() - mDownY > getHeight() / 4) {
                    runGesture("pref_guesture_swipe_down");
                } else if (mDownY - ev.getY() > getHeight() / 4) {
                    runGesture("pref_guesture_swipe_up");
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void runTwoFingers(float[] down, MotionEvent ev) {
        double turn = Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)) - Math.atan2(down[3] - down[1], down[2] - down[0]));
        // Wraps to [-180, 180): a raw 350 degrees becomes -10. With y pointing down, positive
        // means clockwise.
        turn = (turn + 540) % 360 - 180;
        // Fingers that started together give Infinity, which counts as a pinch out, or NaN if they
        // are still together, which matches no test.
        double scale = Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0)) / Math.hypot(down[2] - down[0], down[3] - down[1]);
        float dy = (ev.getY(0) + ev.getY(1) - down[1] - down[3]) / 2;
        // The tests run in order, so a turn wins over a pinch and a pinch wins over a move.
        if (Math.abs(turn) > 30) {
            runGesture(turn > 0 ? "pref_guesture_two_fingers_rotate_cw" : "pref_guesture_two_fingers_rotate_ccw");
        } else if (scale < 2 / 3f || scale > 4 / 3f) {
            runGesture(scale < 1 ? "pref_guesture_pinch_in" : "pref_guesture_pinch_out");
        } else if (Math.abs(dy) > getHeight() / 4) {
            runGesture(dy < 0 ? "pref_guesture_two_fingers_up" : "pref_guesture_two_fingers_down");
        }
    }

    /**
     * The action the gestures screen keeps under the gesture's key (pref_guesture_action_entries): "1" opens the
     * notifications, "2" starts the app kept under key + "_intent".
     */
    void runGesture(String key) {
        String action = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(key, "0");
        try {
            if ("1".equals(action)) {
                // The status bar service is reached by reflection; any failure, such as a missing
                // method, is only logged below.
                Object statusBar = getContext().getSystemService("statusbar");
                statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
            } else if ("2".equals(action)) {
                // A missing _intent entry makes parseUri fail, and that failure is likewise only
                // logged.
                getContext().startActivity(Intent.parseUri(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(key + "_intent", null), 0));
            }
        } catch (Exception e) {
            Log.w("Workspace", key + " action " + action, e);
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
                // A page view that still has a parent makes addView throw.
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
        // Moves without animation; ViewPager clamps a stored page past the end to the last page.
        setCurrentItem(SettingData.getDefaultPage(getContext()), false);
    }

    /** Makes the page on show the home page. */
    public void setDefaultPage() {
        SettingData.setDefaultPage(getContext(), getCurrentItem());
    }
}
