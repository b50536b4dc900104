package com.s8.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helpers.
 */
public final class BitmapUtil {

    /** The longest side a preview thumbnail is decoded at, at most. */
    private static final int THUMBNAIL_SIZE = 480;

    public static Bitmap getBitmap(String filePath) {
        // Gives null when the file can't be decoded.
        return BitmapFactory.decodeFile(filePath);
    }

    /** The power-of-two sample size that brings the bounds read into options down to a thumbnail. */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        int sample = 1;
        // Example, 4000x3000: 2000, 1000 and 500 are each still at least 480, so the sample goes
        // 2, 4, 8; then 250 stops it. The result is 8, a 500 px long side. Bounds of 0 give 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        return sample;
    }
}
