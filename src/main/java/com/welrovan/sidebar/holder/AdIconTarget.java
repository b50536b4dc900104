/*
 * Acts as the Picasso target for the native ad row's icon. When the holder has a canvas, a loaded
 * bitmap is redrawn into a new ARGB_8888 bitmap of the placeholder's size, so the icon matches the
 * placeholder. Without a canvas, the bitmap is shown as it was loaded.
 */
package com.welrovan.sidebar.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Puts a loaded ad icon into the ad row, drawn at the placeholder's size; on failure the placeholder stays. */
final class AdIconTarget implements Target {
    final NativeAdViewHolder holder;

    AdIconTarget(NativeAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (holder.canvas != null) {
            Bitmap icon = Bitmap.createBitmap(holder.placeholder.getBitmap().getWidth(), holder.placeholder.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            holder.canvas.setBitmap(icon);
            // A null source rectangle draws the whole loaded image stretched into the
            // placeholder's bounds, so the image is scaled rather than cropped.
            holder.canvas.drawBitmap(bitmap, null, holder.placeholder.getBounds(), null);
            bitmap = icon;
        }
        holder.iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        holder.iconView.setImageDrawable(holder.placeholder);
    }

    /**
     * Nothing is shown while loading, so the current image stays in place.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
