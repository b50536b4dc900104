/*
 * Draws a filled background shape for a settings preview, and for shapes 3 and 4 a logo bitmap
 * centred on it. The constructor reads the logo resource ids from R.array.pref_search_logo and
 * decodes the chosen logo into mBmp only for shapes 3 and 4. draw then picks the geometry from
 * mShape on each call. upDate, setLogo and setScaleLogo change this state and call invalidateSelf
 * so the owner redraws.
 */
package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.welrovan.gsl.R;
import com.s8.launcher.Utilities;

public final class ColorDrawable extends Drawable {
    
    private Paint   mPaint;

    private Paint   mRectPaint;

    /**
     * Selects the geometry in draw: values 0 to 4 each draw something, and any other value draws
     * nothing.
     */
    private int     mShape;
    
    /**
     * Logo drawn only by shapes 3 and 4; it stays null until a logo index inside mLogoIds is
     * loaded.
     */
    private Bitmap  mBmp;
    
    private int     mColor;
    
    private int     mLogo;
    
    /**
     * Left inset used by shape 3: 10dp in pixels, e.g. 30px at density 3.
     */
    private int     mStart;
    
    private int[]   mLogoIds;
    
    private Context mContext;
    
    /**
     * Alpha of mRectPaint out of 255, so the shape 3 side strip is drawn at about 39% opacity.
     */
    private int     mDefaultAlpha = 100;
    
    public ColorDrawable(Context context, int shape, int color, int logo) {
        mShape = shape;
        mColor = color;
        mLogo = logo;
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(Color.BLACK);
        mRectPaint.setAlpha(mDefaultAlpha);
        mStart = Utilities.pxFromDp(10, mContext.getResources().getDisplayMetrics());
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.pref_search_logo);
        mLogoIds = new int[typedArray.length()];
        for (int i = 0; i < mLogoIds.length; i++) {
            mLogoIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        
        // On the circle, logos 2 to 5 are shrunk to 70% by getScaleBitmap; every other case keeps
        // the intrinsic size.
        if (mLogo < mLogoIds.length && (shape == 4 || shape == 3)) {
            if (shape == 4 && mLogo >= 2 && mLogo <= 5) {
                mBmp = getScaleBitmap(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
            } else {
                mBmp = drawableToBitmap(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int x = bounds.width();
        final int y = bounds.height();
        // Fill and zero stroke are reset on every call because shape 2 leaves mPaint in stroke
        // mode with width 8.
        mPaint.setStrokeWidth(0.0f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        switch (mShape) {
            case 0:
                canvas.drawRoundRect(new RectF(0, 0, x, y), 10, 10, mPaint);
                break;
            case 1:
                // A pill shape: start -270 equals 90 degrees, the bottom, and a clockwise 180
                // sweep ends at the top, giving the left half disc; the arc at -90 gives the right
                // half. For x 200 and y 40 the left arc fills 0 to 40, the rect 20 to 180 and the
                // right arc 160 to 200.
                canvas.drawArc(new RectF(0, 0, y, y), -270, 180, false, mPaint);
                canvas.drawRect(new RectF(y / 2, 0, x - y / 2, y), mPaint);
                canvas.drawArc(new RectF(x - y, 0, x, y), -90, 180, false, mPaint);
                break;
            case 2:
                mPaint.setStrokeWidth(8.0f);
                mPaint.setStyle(Paint.Style.STROKE);
                // The stroke is centred on the bounds edges, so half of the 8px width falls
                // outside them.
                canvas.drawRect(bounds, mPaint);
                break;
            case 3: //圆形矩形拼接
                RectF rectF = new RectF(0, 0, y / 2 + mStart, y);
                // setColor replaces the paint's alpha, so setAlpha must follow it for the strip to
                // stay translucent.
                mRectPaint.setColor(mColor);
                mRectPaint.setAlpha(mDefaultAlpha);
                canvas.drawRect(rectF, mRectPaint);
                // The pill is shifted right by mStart. For x 300, y 60 and mStart 30 the strip
                // covers 0 to 60, the left arc 30 to 90, the rect 60 to 270 and the right arc 240
                // to 300.
                canvas.drawArc(new RectF(mStart, 0, y + mStart, y), -270, 180, false, mPaint);
                canvas.drawRect(new RectF(y / 2 + mStart, 0, x - y / 2, y), mPaint);
                canvas.drawArc(new RectF(x - y, 0, x, y), -90, 180, false, mPaint);
                if (mBmp != null) {
                    // Centres the logo in the width right of mStart. A 48px logo gives (300 - 30 -
                    // 48) / 2 = 111, drawn at 141, with top (60 - 48) / 2 = 6.
                    int localW = (x - mStart - mBmp.getWidth()) / 2;
                    int localH = (y - mBmp.getHeight()) / 2;
                    canvas.drawBitmap(mBmp, localW + mStart, localH, null);
                }
                break;
            case 4: // 圆形
                // The circle's diameter is the height and it sits at the left edge; the logo is
                // centred in that y by y square.
                canvas.drawCircle(y / 2, y / 2, (y / 2), mPaint);
                if (mBmp != null) {
                    int localW = (y - mBmp.getWidth()) / 2;
                    int localH = (y - mBmp.getHeight()) / 2;
                    canvas.drawBitmap(mBmp, localW, localH, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only mPaint gets the filter; the strip paint and the logo bitmap are drawn unfiltered.
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Changes shape and colour only; mBmp is not reloaded. A drawable built with a shape other
     * than 3 or 4 therefore shows no logo until setLogo or setScaleLogo is called.
     */
    public void upDate(int shape, int color) {
        mShape = shape;
        mColor = color;
        invalidateSelf();
    }
    
    private static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders at intrinsic size, which must be positive or createBitmap throws. Non-opaque
        // drawables get ARGB_8888 to keep transparency, and opaque ones get the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
        drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
        : Bitmap.Config.RGB_565); 
        Canvas canvas = new Canvas(bitmap); 
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
        drawable.draw(canvas); 
        return bitmap;
    }
    
    private static Bitmap getScaleBitmap(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix(); 
        float factor = 0.7f;  
        matrix.postScale(factor, factor); 
        // Filtered 0.7 scale of the whole bitmap, so a 100 by 100 logo becomes 70 by 70.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); 
    }

    public void setLogo(int position) {
        mLogo = position;
        
        // An index past the end keeps the previous bitmap. No shape check is made, so the logo is
        // stored even when the current shape does not draw it.
        if (mLogo < mLogoIds.length) {
            mBmp = drawableToBitmap(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
        }
        
        invalidateSelf();
    }
    
    public void setScaleLogo(int position) {
        mLogo = position;
        
        if (mLogo < mLogoIds.length) {
            // Same as setLogo, but the logo is reduced to 70% first.
            mBmp = getScaleBitmap(ContextCompat.getDrawable(mContext, mLogoIds[mLogo]));
        }
        
        invalidateSelf();
    }
}
