package com.s8.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Sizing and setting the launcher's wallpaper: as tall as the screen and twice as wide, so it
 * scrolls with the desktop pages.
 */
public final class WallpaperUtils {

    public static PointF getWallpaperSuggest(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        // Using min and max makes the result independent of orientation. 1080x1920 gives 2160x1920
        // both ways.
        return new PointF(2 * Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    /** Scales the bitmap to cover the size and crops the overflow evenly on both sides. */
    public static Bitmap cropWallpaperBitmap(Bitmap src, PointF size) {
        // The larger ratio makes both sides cover the target. A 1000x1000 source to 2160x1920
        // gives scale 2.16, a crop of 1000x889 and a top offset of 55.
        float scale = Math.max(size.x / src.getWidth(), size.y / src.getHeight());
        int width = Math.round(size.x / scale);
        int height = Math.round(size.y / scale);
        Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(crop, (int) size.x, (int) size.y, true);
    }

    public static void realSetWallpaper(Context context, Bitmap bitmap, PointF size) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.setBitmap(bitmap);
            // The size hint is given after the bitmap is set.
            manager.suggestDesiredDimensions((int) size.x, (int) size.y);
        } catch (IOException e) {
            Log.e("WallpaperUtils", "set wallpaper", e);
        }
    }

    public static void saveSuggestWallpaperDimension(Context context, PointF size) {
        // Fractions are truncated.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("wallpaper_width", (int) size.x).putInt("wallpaper_height", (int) size.y).apply();
    }
}
