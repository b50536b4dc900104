// Stand-in for the SlidingMenu library: a swipe from the left edge slides the content aside.
package com.s8.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the menu (the first children) under the content (the last child); while sliding is on, a
 * drag that starts at the left edge slides the content right to uncover the menu.
 */
public class SlidingMenu extends FrameLayout {
    private boolean mEnabled = true;
    private float mDownX;
    private float mStartTranslation;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns sliding by swipe on or off. */
    public void setSlidingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** The content takes the touches it covers, so the menus under it get touches only while it is slid aside. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(getChildCount() - 1).setClickable(true);
    }

    /** The menus are as wide as the gap the slid-aside content opens. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * 0.8f), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildAt(getChildCount() - 1);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mStartTranslation = content.getTranslationX();
        }
        return canSlide() && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > getWidth() / 20f;
    }

    /** Only drags from the left edge, or on the slid-aside content, move it. */
    private boolean canSlide() {
        return mEnabled && (mDownX < getWidth() / 10f || mStartTranslation > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSlide()) {
            return false;
        }
        View content = getChildAt(getChildCount() - 1);
        float open = getWidth() * 0.8f;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(Math.max(0, Math.min(open, mStartTranslation + ev.getX() - mDownX)));
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            content.setTranslationX(content.getTranslationX() > open / 2 ? open : 0);
        }
        return true;
    }
}
