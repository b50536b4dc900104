// Stand-in for the image loader library, handing on to com.squareup.picasso.Picasso.
package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** Loads images into views: with(context).load(url)...into(view). */
public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
