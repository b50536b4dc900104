package com.welrovan.sidebar.holder;

import android.graphics.Bitmap;

import com.a.a.bh;

/** Puts a loaded ad icon into the ad row, drawn at the placeholder's size; on failure the placeholder stays. */
final class AdIconTarget implements bh {
    final NativeAdViewHolder holder;

    AdIconTarget(NativeAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded$dc1124d(Bitmap bitmap) {
        if (holder.canvas != null) {
            Bitmap icon = Bitmap.createBitmap(holder.placeholder.getBitmap().getWidth(), holder.placeholder.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            holder.canvas.setBitmap(icon);
            holder.canvas.drawBitmap(bitmap, null, holder.placeholder.getBounds(), null);
            bitmap = icon;
        }
        holder.iconView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed$130e17e7() {
        holder.iconView.setImageDrawable(holder.placeholder);
    }
}
