// Stand-in for the colour picker library's preference (not served here): a dialog with a slider per colour channel.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private boolean mHexValue;
    private boolean mAlphaSlider;
    private int mColor;
    private View mPreview;
    private TextView mHex;
    private final SeekBar[] mBars = new SeekBar[4];

    public ColorPickerPreference(Context context) {
        super(context);
    }

    /** Shows the colour's hex value in the dialog. */
    public void setHexValueEnabled(boolean enabled) {
        mHexValue = enabled;
    }

    /** Offers a slider for the alpha channel too. */
    public void setAlphaSliderEnabled(boolean enabled) {
        mAlphaSlider = enabled;
    }

    /** The colour the dialog opens on. */
    public void setColor(int color) {
        mColor = color;
    }

    /** Shows the picker; OK hands the colour to the change listener as an Integer. */
    public void showDialog() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mPreview = new View(context);
        content.addView(mPreview, -1, Math.round(48 * context.getResources().getDisplayMetrics().density));
        mHex = new TextView(context);
        mHex.setVisibility(mHexValue ? View.VISIBLE : View.GONE);
        content.addView(mHex);
        for (int i = mAlphaSlider ? 0 : 1; i < 4; i++) {
            mBars[i] = new SeekBar(context);
            mBars[i].setMax(255);
            mBars[i].setProgress((mColor >>> (24 - 8 * i)) & 0xFF);
            mBars[i].setOnSeekBarChangeListener(this);
            content.addView(mBars[i]);
        }
        showColor();
        new AlertDialog.Builder(context).setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callChangeListener(mColor))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void showColor() {
        mPreview.setBackgroundColor(mColor);
        mHex.setText(String.format("#%08X", mColor));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < 4; i++) {
            if (mBars[i] == seekBar) {
                int shift = 24 - 8 * i;
                mColor = (mColor & ~(0xFF << shift)) | (progress << shift);
            }
        }
        showColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
