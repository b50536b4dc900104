/*
 * Covers the screen with black to imitate a turned-off display. While it is shown, it keeps the
 * status and navigation bars hidden and hides them again 3 seconds after they reappear. beginTimer
 * schedules closeWindow for 15 seconds later, which turns the screen off through the launcher and
 * then removes this view. All touches are intercepted. A press that follows a double tap quickly
 * and near the same spot removes the view early. removeCallBack restores the system bars, cancels
 * both pending tasks and detaches the view from the window manager.
 */
package com.s8.launcher.desktop;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.s8.launcher.Launcher;
import com.s8.launcher.util.GestureActionUtil;

/**
 *@desc:模拟关闭屏幕的黑色视图，双击后移除
 */
public final class FakeCloseWindowBlackView extends FrameLayout {
    /**
     * Set only when the view is built with a Launcher context.
     */
    Launcher mLauncher;

    private Handler mHandler = new Handler();
    Runnable hideNavigation = new Runnable() {
        @Override
        public void run() {
            mLauncher.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);// hide status bar and navigation bar
        }
    };
    Runnable closeWindow = new Runnable() {
        public void run() {
            // The screen is turned off before the view is removed.
            mLauncher.setTurnOffScreen();
            removeCallBack();
        }
    };

    public FakeCloseWindowBlackView(Context context) {
        super(context);
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
        setBackgroundColor(Color.BLACK);
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Any visibility other than HIDE_NAVIGATION|FULLSCREEN schedules re-hiding
                // after 3 seconds.
                if (visibility != (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN)) postDelayed(hideNavigation, 3000);
            }
        });
    }

    public final void beginTimer() {
        mHandler.postDelayed(closeWindow, 15000);
    }

    /**
     * Returning true sends every touch to this view's onTouchEvent, so child views never receive
     * one.
     */
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    int secondDownX;   //双击事件，第二次按下的坐标点(x方向)
    int secondDownY;   //双击事件，第二次按下的坐标点(y方向)
    private GestureDetector mDoubleTabListener = new GestureDetector(new GestureDetector.SimpleOnGestureListener() { //双击事件监听
        public boolean onDoubleTap(MotionEvent e) {

            secondDownX = (int) e.getX();
            secondDownY = (int) e.getY();
            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent e) { //双击过程中的事件都会经过这里

            if (e.getAction() == MotionEvent.ACTION_UP) { //记录第二次松手的时间
                secondUpTime = e.getEventTime();
            }
            return super.onDoubleTapEvent(e);
        }

    });
    /**
     * While this is 0, any press has a duration far beyond the double-tap timeout, so no press
     * counts until a double tap has been released.
     */
    long secondUpTime = 0;//双击事件，第二次松手的时间
    long thirdDownTime = 0;//双击事件，第3次按下的时间
    private final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    final ViewConfiguration conf = ViewConfiguration.get(getContext());
    final int doubleTapSlop = conf.getScaledDoubleTapSlop();
    final int mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDoubleTabListener.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                //完成双击事件的判断
                long curTime = event.getEventTime();
                if (curTime > secondUpTime) {     //判断第三次按下时间必须是在第二次松开之后
                    thirdDownTime = curTime;
                    // Example: second release at 1000 ms and a press at 1150 ms give 150; this
                    // passes if 150 is within the double-tap timeout. A gap under 40 ms is
                    // ignored.
                    final long duration = thirdDownTime - secondUpTime; //双击时间必须是40毫秒以上，<timeout时间
                    if (duration >= 40 && duration <= DOUBLE_TAP_TIMEOUT) {
                        //必须是现在按下的点与双击第二次按下的点距离在一定范围内
                        final int dx = secondDownX - x;
                        final int dy = secondDownY - y;
                        // Squared distances avoid a square root. An offset of dx=3, dy=4 gives 25,
                        // which is compared with the squared slop.
                        if (dx * dx + dy * dy < mDoubleTapSlopSquare) {
                            // The event is consumed even when the launcher or its window manager
                            // is missing and nothing is removed.
                            if (mLauncher != null && mLauncher.getWindowManager() != null) {
                                removeCallBack();
                            }
                            return true; //消费掉此次事件
                        }
                    }
                }
            default:
                break;
        }

        return false;
    }

    public final void removeCallBack() {
        try {
            // Both branches leave fullscreen; from JELLY_BEAN on, the immersive flag and a
            // translucent navigation bar are also set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                GestureActionUtil.setFullScreen(mLauncher, false);
            } else {
                GestureActionUtil.setFullScreen(mLauncher,false);
                mLauncher.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);// don't hide status bar
                mLauncher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // hideNavigation was posted on this view and closeWindow on mHandler, so each must be
            // cancelled on its own queue.
            this.removeCallbacks(hideNavigation);
            mHandler.removeCallbacks(closeWindow);
            // Any exception here is swallowed, for example when the view is no longer attached to
            // the window manager.
            mLauncher.getWindowManager().removeView(this);
        } catch (Exception e) {

        }
    }
}
