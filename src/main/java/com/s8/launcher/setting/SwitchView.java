package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: its title (android:title) with a switch, or with a time once one is set. A
 * click toggles the switch (a time row has none) and tells the listener the row's id.
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {

    /** Told of each click on a row. */
    public interface OnSwitchClickListener {
        void onSwitchClick(int resId);
    }

    private final Switch mSwitch;
    private final TextView mTime;
    private OnSwitchClickListener mListener;
    /**
     * Stays 0 until setOnSwitchClickListener is called.
     */
    private int mId;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        title.setTextSize(18);
        a.recycle();
        // Zero width with weight 1 lets the title fill the row, pushing the time or switch to the
        // right end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTime = new TextView(context);
        mTime.setTextSize(18);
        mTime.setVisibility(GONE);
        addView(mTime);
        mSwitch = new Switch(context);
        // The switch takes no taps itself, so every tap reaches the row and toggles it exactly
        // once.
        mSwitch.setClickable(false);
        addView(mSwitch);
        setOnClickListener(this);
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    @Override
    public void onClick(View v) {
        if (mSwitch.getVisibility() == VISIBLE) {
            mSwitch.toggle();
        }
        mListener.onSwitchClick(mId);
    }

    public boolean getCheck() {
        return mSwitch.isChecked();
    }

    public void setCheck(boolean check) {
        mSwitch.setChecked(check);
    }

    /** Makes this a time row showing the given "H:MM". */
    public void setTime(String time) {
        mTime.setText(time);
        mTime.setVisibility(VISIBLE);
        // No method shows the switch again, so a time row stays one.
        mSwitch.setVisibility(GONE);
    }

    /** A row that is off greys out and takes no taps. */
    public void setEnable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.4f);
    }
}
