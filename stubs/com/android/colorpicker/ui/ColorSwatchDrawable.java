// Stand-in for the colour picker library's swatch drawable (not served here): a round colour swatch.
package com.android.colorpicker.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ColorSwatchDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    private final int mSize;

    public ColorSwatchDrawable(Resources res, int color) {
        mColor = color;
        mSize = Math.round(32 * res.getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r - 1, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF9E9E9E);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r - 1, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
