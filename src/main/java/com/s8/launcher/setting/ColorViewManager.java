/*
 * Manages one full-screen tinted overlay window for eye protection, shared through a lazily
 * created singleton bound to the application context. initColorView builds the window parameters
 * and the FrameLayout on first need. addView reads the SettingData switches and, when timing is
 * on, the stored start and end times to decide whether the overlay should show now, then attaches
 * or detaches it. mIsAddView records whether this manager attached the view, so repeated addView
 * or removeView calls do nothing. update only changes the tint alpha.
 */
package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welrovan.gsl.R;
import com.s8.launcher.setting.data.SettingData;

import java.util.Calendar;

public final class ColorViewManager {

    private Context         mContext;
    
    private FrameLayout     mColorView;
    
    private WindowManager   mWindowManager;
    
    private WindowManager.LayoutParams mParams;

    /**
     * Created by getInstance with the application context, so the manager does not hold an
     * activity.
     */
    public static ColorViewManager mInstance;
    
    /**
     * True from the moment the view is handed to the WindowManager until removeView detaches it.
     */
    private boolean         mIsAddView = false;

    private ColorViewManager(Context context) {
        mContext = context;
    }

    public static ColorViewManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ColorViewManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Starts from the framework bool config_showNavigationBar, which is false when absent. The
     * qemu.hw.mainkeys system property, read by reflection, can then override it: "1" means no
     * navigation bar, and "0" means one. Any other value, or a failed reflective call, keeps the
     * framework value.
     */
    private static boolean hasNavBar(Resources res) {
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = resourceId > 0 ? res.getBoolean(resourceId) : false;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) clazz.getMethod("get", String.class)
            .invoke(clazz, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }
    /**
     * 创建提示视图
     */
    private void initColorView() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // A toast-type window that is neither touchable nor focusable, so touches and key input go
        // to whatever lies under the tint.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP;
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        int height = 0;
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (hasNavBar(resources)) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Adds the navigation bar height when a bar is present so the tint also covers it, e.g.
        // 1920 + 144 = 2064 pixels.
        mParams.height = outMetrics.heightPixels + height;
        mColorView = new FrameLayout(mContext);
        int alpha = SettingData.getColorViewAlpha(mContext);
        mColorView.setBackgroundColor(ContextCompat.getColor(mContext, 
        R.color.eye_protection_color));
        // The alpha from settings, 0 to 255, is applied to the background colour drawable.
        mColorView.getBackground().setAlpha(alpha);
    }
    
    /**
     * True only when the end time is strictly later than the start time on the same day. Equal
     * times give false: (8, 30, 9, 0) is true and (8, 30, 8, 30) is false.
     */
    private static boolean isBigger(int startHour, int startMinute, int endHour, int endMinute) {
        if (endHour > startHour) {
            return true;
        } else if (startHour == endHour && endMinute > startMinute) {
            return true;
        }
        return false;
    }

    /**
     * 添加colorView
     */
    public void addView() {
        // When eye protection is off nothing happens here, not even removal; callers call
        // removeView themselves.
        if (SettingData.getEyeProtection(mContext)) {
            boolean isOpenTime = SettingData.getProtectionTimeing(mContext);
            String startTime = SettingData.getStartTime(mContext);
            String endTime = SettingData.getEndTime(mContext);
            if (isOpenTime) {
                Calendar calendar = Calendar.getInstance();
                int startHour;
                int startMinute;
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                int nowMinutes = calendar.get(Calendar.MINUTE);
                // Times are stored as hour:minute text; a value without a colon or with
                // non-numeric parts throws here.
                String[] startStr = startTime.split(":");
                startHour = Integer.valueOf(startStr[0]);
                startMinute = Integer.valueOf(startStr[1]);

                String[] endStr = endTime.split(":");
                int endHour = Integer.valueOf(endStr[0]);
                int endMinute = Integer.valueOf(endStr[1]);
        
                // Same-day window, where start precedes end: the tint is removed before start or
                // at and after end, so it shows for start <= now < end.
                if (isBigger(startHour, startMinute, endHour, endMinute)) {
                    if (isBigger(nowHour, nowMinutes, startHour, startMinute)) {
                        removeView();
                        return;
                    } else if (!isBigger(nowHour, nowMinutes, endHour, endMinute)) {
                        removeView();
                        return;
                    }
                } else if (startHour == endHour && startMinute == endMinute) {
                    removeView();
                    return;
                } else if (isBigger(nowHour, nowMinutes, startHour, startMinute) 
                        && !isBigger(nowHour, nowMinutes, endHour, endMinute)) {
                    removeView();
                    return;
                }
                // Reached only when the tint should show; the flag and the parent check stop a
                // second attach of a view already attached.
                if (!mIsAddView) {
                    if (mColorView == null || mWindowManager == null || mParams == null) {
                        initColorView();
                    }
                    if (mColorView.getParent() == null) {
                        mIsAddView = true;
                        int alpha = SettingData.getColorViewAlpha(mContext);
                        // Alpha is reread on every attach, so a value saved while the view was
                        // detached takes effect.
                        mColorView.getBackground().setAlpha(alpha);
                        mWindowManager.addView(mColorView, mParams);
                    }
                }
            } else {
                // Timing off: the tint shows whenever protection is on.
                if (!mIsAddView) {
                    if (mColorView == null || mWindowManager == null || mParams == null) {
                        initColorView();
                    }
                    if (mColorView.getParent() == null) {
                        mIsAddView = true;
                        int alpha = SettingData.getColorViewAlpha(mContext);
                        mColorView.getBackground().setAlpha(alpha);
                        mWindowManager.addView(mColorView, mParams);
                    }
                }
            }
        }
    }

    /**
     * 移除colorView
     */
    public void removeView() {
        // Only a view this manager attached is removed, and the flag is cleared only when the view
        // actually had a parent.
        if (mIsAddView) {
            if (mColorView == null || mWindowManager == null || mParams == null) {
                initColorView();
            }
            if (mColorView.getParent() != null) {
                mWindowManager.removeView(mColorView);
                mIsAddView = false;
            }
        }
    }
    
    public void update(int alpha) {
        // Builds the view if needed without attaching it; when the view is attached, the new alpha
        // shows at once.
        if (mColorView == null || mWindowManager == null || mParams == null) {
            initColorView();
        }
        mColorView.getBackground().setAlpha(alpha);
    }
}
