package com.s8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Size conversion and the desktop's icon bitmaps: the icon size, the ad mark and the "new" red point.
 */
public final class Utilities {

    /**
     * Rounds to the nearest pixel: 48dp is 72 px at density 1.5 and 126 px at 2.625.
     */
    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Draws the drawable into a bitmap of the desktop's icon size (48dp). */
    static Bitmap createIconBitmap(Drawable icon, Context context) {
        int size = pxFromDp(48, context.getResources().getDisplayMetrics());
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // setBounds changes the drawable itself, so a shared drawable keeps these bounds
        // afterwards.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(b));
        return b;
    }

    /** A copy of the icon with "AD" written in its lower left corner. */
    static Bitmap addAdIcon(Context context, Bitmap icon) {
        Bitmap b = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For a 96 px icon, the text is 24 px on a black band that runs from y 67.2 to the bottom.
        paint.setTextSize(b.getHeight() / 4f);
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, b.getHeight() * 0.7f, paint.measureText("AD") + 4, b.getHeight(), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawText("AD", 2, b.getHeight() - 3, paint);
        return b;
    }

    /** A copy of the icon with a red point in its upper right corner, marking it as new. */
    static Bitmap createIconBitmapNewKKPicks(Context context, Bitmap icon) {
        Bitmap b = icon.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The radius is an eighth of the width: a 96 px icon gets a 12 px circle centered at (84,
        // 12), touching the top and right edges.
        float r = b.getWidth() / 8f;
        new Canvas(b).drawCircle(b.getWidth() - r, r, r, paint);
        return b;
    }

    /** A copy of the icon with the count in a red circle in its upper right corner. */
    static Bitmap addNotificationCount(Bitmap icon, int count) {
        Bitmap b = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // For a 96 px icon: radius 19.2, text size about 26.9, centered at x 76.8 with its
        // baseline at 28.8.
        float r = b.getWidth() / 5f;
        canvas.drawCircle(b.getWidth() - r, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 1.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), b.getWidth() - r, r * 1.5f, paint);
        return b;
    }
}
