package com.s8.launcher;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A desktop item, known by its row in the favorites table.
 */
public class ItemInfo {
    int id;

    /** The bitmap as PNG bytes, as the favorites table stores icons. */
    static byte[] flattenBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the alpha channel is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
