// Stand-in for Picasso in its shortened form, handing on to com.squareup.picasso.Picasso.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** The image loader: a(context) gives it, a(url) starts a request. */
public class ak {
    private final Picasso mPicasso;

    private ak(Picasso picasso) {
        mPicasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public ba a(String url) {
        return new ba(mPicasso.load(url));
    }

    public ba a(int resId) {
        return new ba(mPicasso.load(resId));
    }

    /** Drops the view's pending request. */
    public void cancelRequest(ImageView view) {
        mPicasso.cancelRequest(view);
    }
}
