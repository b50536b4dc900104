/*
 * Settings screen for the eye-protection tint, with a master switch, a timing switch, start and
 * end time rows and an alpha SeekBar. Each SwitchView is registered with its own id, so every
 * click lands in onSwitchClick. That method saves the new value through SettingData, then asks the
 * shared ColorViewManager to add, remove or re-evaluate the overlay. The SeekBar saves and applies
 * the tint alpha as it moves. On one device brand the overlay needs a floating-window permission:
 * onSwitchClick offers to open its settings, and onResume turns protection back off if the
 * permission is still missing.
 */
package com.s8.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.welrovan.gsl.R;
import com.s8.launcher.Utilities;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.MiuiUtil;

public class EyeProtectionActivity extends Activity implements 
SeekBar.OnSeekBarChangeListener, SwitchView.OnSwitchClickListener  {

    SwitchView mMasterSwitch;
    private SwitchView mTimeSwitch;
    SwitchView mStartSwitch;
    SwitchView mEndSwitch;
    private SeekBar mSeekBar;
    /**
     * Mirrors the master switch; onResume uses it to decide whether the permission check is
     * needed.
     */
    boolean mEnable = false;
    
    /**
     * Shared singleton, so the overlay state outlives this activity.
     */
    ColorViewManager mManager;
    
    /**
     * Enables or disables the rows that depend on the master switch; the master switch itself
     * stays usable.
     */
    final void setEnable(boolean enable) {
        mTimeSwitch.setEnable(enable);
        mStartSwitch.setEnable(enable);
        mEndSwitch.setEnable(enable);
        mSeekBar.setEnabled(enable);
    }
    
    @Override
    public final void onSwitchClick(int resId) {
        switch (resId) {
            case R.id.eye_protection_switch:
                mEnable = mMasterSwitch.getCheck();
                // The permission prompt applies only when turning protection on, when the brand
                // matches and when MiuiUtil.getMiuiVersion() is 8 or more.
                if (mEnable && TextUtils.equals("Xiaomi",  Build.BRAND) && MiuiUtil.getMiuiVersion() >= 8) {
                    if (!MiuiUtil.checkFloatWindowPermission(this)) {
                        // A one-element array, so the anonymous listeners can set a flag that the
                        // dismiss listener reads.
                        final boolean[] isOpenPermission = {false};
                        final MaterialDialog dialog = new MaterialDialog(this);
                        dialog.setTitle(R.string.notice).setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
                        dialog.setPositiveButton(R.string.got_it, new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Opens the permission settings; the flag set next stops the
                                // dismiss listener from switching protection back off.
                                MiuiUtil.applyMiuiPermission(EyeProtectionActivity.this);
                                isOpenPermission[0] = true;
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public final void onDismiss(DialogInterface dialog) {
                                // If the dialog is dismissed any other way than by the positive
                                // button and the master is still on, it is turned off and saved,
                                // its dependents are disabled and the tint is removed.
                                if (!isOpenPermission[0]) {
                                    mEnable = mMasterSwitch.getCheck();
                                    if (!mEnable) {
                                        return;
                                    } else {
                                        mEnable = false;
                                        mMasterSwitch.setCheck(mEnable);
                                        SettingData.setEyeProtection(EyeProtectionActivity.this, mEnable);
                                        setEnable(mEnable);
                                        mManager.removeView();
                                    }
                                }
                            }
                        });
                        // show does not block, so the code below still saves protection as on and
                        // tries to add the tint while the dialog is up.
                        dialog.show();
                    }
                }
                // Saving before addView matters, since addView reads the enabled flag from
                // SettingData and does nothing when it is off.
                SettingData.setEyeProtection(this, mEnable);
                setEnable(mEnable);
                if (mEnable) {
                    mManager.addView();
                } else {
                    mManager.removeView();
                }
                break;
            case R.id.eye_protection_timing_switch:
                // addView re-reads the timing flag. Turning timing off shows the tint at once, and
                // turning it on removes the tint when now is outside the window.
                SettingData.setProtectionTimeing(this, mTimeSwitch.getCheck());
                mManager.addView();
                break;
            case R.id.eye_turn_on_time:
                String startTime = SettingData.getStartTime(this);
                // The stored time seeds the picker; it must be hour:minute text or parsing throws.
                String[] startTimeArray = startTime.split(":");
                int startHour = Integer.valueOf(startTimeArray[0]);
                int startMinutes = Integer.valueOf(startTimeArray[1]);
                // The true argument puts the picker in 24-hour mode, matching the HOUR_OF_DAY
                // comparison in ColorViewManager.
                TimePickerDialog startDialog = new TimePickerDialog(this, 
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        String time;
                        //使分钟始终为两位数字
                        if (minute >= 0 && minute <= 9) {
                            // Minutes 0 to 9 are padded here, e.g. hour 7 and minute 5 give
                            // "7:05"; other minutes go through the string resource with hour and
                            // minute as arguments.
                            time = hourOfDay + ":" + "0" + minute;
                        } else {
                            time = String.format(
                            getResources().getString(R.string.eye_protection_start_time), 
                            hourOfDay, minute);
                        }

                        mStartSwitch.setTime(time);
                        SettingData.setStartTime(EyeProtectionActivity.this, time);
                        // Re-evaluates the window with the new start time, attaching or removing
                        // the tint.
                        mManager.addView();
                    }
                }, startHour, startMinutes, true);
                startDialog.show();
                break;
            case R.id.eye_end_time:
                String endTime = SettingData.getEndTime(this);
                String[] endTimeArray = endTime.split(":");
                int endHour = Integer.valueOf(endTimeArray[0]);
                int endMinutes = Integer.valueOf(endTimeArray[1]);
                TimePickerDialog endDialog = new TimePickerDialog(this, 
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        String time;
                        //使分钟始终为两位数字
                        if (minute >= 0 && minute <= 9) {
                            time = hourOfDay + ":" + "0" + minute;
                        } else {
                            time = String.format(
                            getResources().getString(R.string.eye_protection_end_time), 
                            hourOfDay, minute);
                        }
                        mEndSwitch.setTime(time);
                        SettingData.setEndTime(EyeProtectionActivity.this, time);
                        // Same as the start-time case, using the new end time.
                        mManager.addView();
                    }
                }, endHour, endMinutes, true);
                endDialog.show();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_protection_mode);
        
        mMasterSwitch = (SwitchView) findViewById(R.id.eye_protection_switch);
        // Passing the view's own id lets onSwitchClick switch on it.
        mMasterSwitch.setOnSwitchClickListener(this, mMasterSwitch.getId());
        
        mTimeSwitch = (SwitchView) findViewById(R.id.eye_protection_timing_switch);
        mTimeSwitch.setOnSwitchClickListener(this, mTimeSwitch.getId());
        
        mStartSwitch = (SwitchView) findViewById(R.id.eye_turn_on_time);
        mStartSwitch.setOnSwitchClickListener(this, mStartSwitch.getId());
        
        mEndSwitch = (SwitchView) findViewById(R.id.eye_end_time);
        mEndSwitch.setOnSwitchClickListener(this, mEndSwitch.getId());
        
        mSeekBar = (SeekBar) findViewById(R.id.eye_protection_seekBar);
        
        //初始化阴影
        mManager = ColorViewManager.getInstance(this);
        //更新SeekBar
        int alpha = SettingData.getColorViewAlpha(this);
        // Maps stored alpha 0 to 255 to progress 0 to 100, e.g. 128 becomes 50. The listener is
        // set only afterwards, so this restore does not write a value back.
        mSeekBar.setProgress((alpha * 100) / 255);
        mSeekBar.setOnSeekBarChangeListener(this);
        //更新switch
        boolean isOpenProtection = SettingData.getEyeProtection(this);
        mMasterSwitch.setCheck(isOpenProtection);
        mEnable = isOpenProtection;
        boolean isOpenProtectionTime = SettingData.getProtectionTimeing(this);
        mTimeSwitch.setCheck(isOpenProtectionTime);
        //更新时间
        String startTime = SettingData.getStartTime(this);
        mStartSwitch.setTime(startTime);
        String endTime = SettingData.getEndTime(this);
        mEndSwitch.setTime(endTime);
        
        // Dependents follow the saved master state; the overlay is not added here.
        setEnable(isOpenProtection);
        
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.eye_protection_mode));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Before KitKat, the home icon is found by walking the system action bar views: either
            // the ImageView that is the first child of its first child, or the first child of the
            // LinearLayout at index 1. It gets the back drawable with 17dp and 15dp side padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Resources resource = Resources.getSystem();
                int actionBarId = resource.getIdentifier("action_bar", "id", "android");
                if (actionBarId > 0) {
                    ViewGroup actionBarGroup = (ViewGroup) getWindow().findViewById(actionBarId);
                    if (actionBarGroup != null && actionBarGroup.getChildCount() != 0) {
                        if (actionBarGroup != null && actionBarGroup.getChildAt(0) != null) {
                            ViewGroup child0 = (ViewGroup) actionBarGroup.getChildAt(0);
                            if (child0 != null && child0.getChildAt(0) != null && child0.getChildAt(0) instanceof ImageView) {
                                ImageView image = (ImageView) child0.getChildAt(0);
                                image.setImageResource(R.drawable.back);
                                image.setPadding(Utilities.pxFromDp(17, getResources().getDisplayMetrics()),
                                        0, Utilities.pxFromDp(15, getResources().getDisplayMetrics()), 0);
                            } else if (child0 != null && child0.getChildAt(1) != null && child0.getChildAt(1) instanceof LinearLayout) {
                                ViewGroup child0_1 = (ViewGroup) child0.getChildAt(1);
                                if (child0_1.getChildAt(0) != null && child0_1.getChildAt(0) instanceof ImageView)
                                {
                                    ImageView image = (ImageView) child0_1.getChildAt(0);
                                    image.setImageResource(R.drawable.back);
                                    image.setPadding(Utilities.pxFromDp(17, getResources().getDisplayMetrics()),
                                        0, Utilities.pxFromDp(15, getResources().getDisplayMetrics()), 0);
                                }
                            }
                        }
                    }
                }
            } else {
                Resources resource = Resources.getSystem();
                // On KitKat and later the framework "up" view is used. Any exception, such as no
                // such view or a view of another type, is ignored and the default icon stays.
                int upId = resource.getIdentifier("up", "id", "android");
                if (upId > 0) {
                    try {
                        ImageView image = (ImageView) getWindow().findViewById(upId);
                        image.setImageResource(R.drawable.back);
                        image.setPadding(Utilities.pxFromDp(17, getResources().getDisplayMetrics()),
                                0, Utilities.pxFromDp(17, getResources().getDisplayMetrics()), 0);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button closes the screen; the superclass still receives every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress 0 to 100 back to alpha, truncating: 50 gives 127 even if 128 was stored,
        // because 0.5 * 255 = 127.5. Every change, from the user or not, is saved and applied live
        // through update.
        int alpha = (int) ((progress / 100.0f) * 255);
        SettingData.setColorViewAlpha(this, alpha);
        mManager.update(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
    @Override    
    protected void onResume() {    
        // Runs on every resume, including return from the permission screen. If protection is on,
        // the brand matches and the permission is missing, protection is switched off and saved
        // and the tint is removed. Unlike onSwitchClick, no version check is made here.
        if (mEnable && TextUtils.equals("Xiaomi", Build.BRAND) 
                && !MiuiUtil.checkFloatWindowPermission(this)) {
            mEnable = mMasterSwitch.getCheck();
            if (mEnable) {
                mEnable = false;
                mMasterSwitch.setCheck(mEnable);
                SettingData.setEyeProtection(this, mEnable);
                setEnable(mEnable);
                mManager.removeView();
            }
        }
        super.onResume();
    }
}
