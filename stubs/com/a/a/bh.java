// Stand-in for Picasso's Target in its shortened form.
package com.a.a;

import android.graphics.Bitmap;

/** Told the outcome of loading an image. */
public interface bh {
    void onBitmapFailed$130e17e7();

    void onBitmapLoaded$dc1124d(Bitmap bitmap);
}
