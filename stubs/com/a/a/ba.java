// Stand-in for Picasso's RequestCreator in its shortened form, handing on to com.squareup.picasso.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/** One image request. */
public class ba {
    /** Picasso holds targets weakly: these are kept until their load ends. */
    private static final Set<Target> LOADING = new HashSet<>();
    private final RequestCreator mCreator;

    ba(RequestCreator creator) {
        mCreator = creator;
    }

    /** The drawable shown while the image loads. */
    public ba a(int placeholderResId) {
        mCreator.placeholder(placeholderResId);
        return this;
    }

    /** Scales the image to the size. */
    public ba a(int width, int height) {
        mCreator.resize(width, height);
        return this;
    }

    public void a(ImageView view) {
        mCreator.into(view);
    }

    /** Loads the image and tells the target. */
    public void a(final bh target) {
        Target t = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                LOADING.remove(this);
                target.onBitmapLoaded$dc1124d(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                LOADING.remove(this);
                target.onBitmapFailed$130e17e7();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        LOADING.add(t);
        mCreator.into(t);
    }
}
