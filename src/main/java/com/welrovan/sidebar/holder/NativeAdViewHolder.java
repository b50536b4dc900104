/*
 * Shows a native ad as a row. The constructor hides the row, themes the title and body text and,
 * when a parent is given, prepares an icon placeholder. bindAd fills the text, starts a Picasso
 * load of the ad icon sized to the icon view, and plays a bounce scale animation. It also installs
 * a NativeAdClickListener that reads parent, container and nativeAd from this holder when clicked.
 * The row stays GONE until the first non-null ad is bound.
 */
package com.welrovan.sidebar.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;
import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.DimenRes;
import com.welrovan.sidebar.DrawableRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.SiderBarConfigActivity;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder
{
    /**
     * May be null; then no placeholder or canvas is made, and the click listener still uses this
     * field as the overlay's parent.
     */
    ViewGroup parent;
    RelativeLayout container;
    NativeAd nativeAd;
    ImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    /**
     * Placeholder and canvas stay null when the holder was built without a parent.
     */
    BitmapDrawable placeholder;
    Canvas canvas;
    /**
     * Reused between binds to read the icon drawable's size.
     */
    Rect bounds;
    /** Picasso holds a target weakly: the one loading is kept here. */
    private AdIconTarget iconTarget;

    public NativeAdViewHolder(View itemView, ViewGroup parentView)
    {
		super(itemView);
		bounds = new Rect();
		container = (RelativeLayout)itemView;
		// Hidden until bindAd receives a first ad.
		container.setVisibility(View.GONE);
		parent = parentView;
		iconView = (ImageView)container.findViewById(IdRes.ad_icon);
		titleView = (TextView)container.findViewById(IdRes.ad_title);
		bodyView = (TextView)container.findViewById(IdRes.ad_body);
		// The text follows the background style as the news cards' text does: style 1 is dark.
		if (SiderBarConfigActivity.getBackgroundStyle(container.getContext()) == 1) {
			titleView.setTextColor(Color.WHITE);
			bodyView.setTextColor(container.getResources().getColor(ColorRes.secondary_text_dark));
		} else {
			titleView.setTextColor(container.getResources().getColor(ColorRes.card_title_light));
			bodyView.setTextColor(container.getResources().getColor(ColorRes.secondary_text_light));
		}
		if(parent != null) {
			Resources resources = parent.getResources();
			Drawable drawable = resources.getDrawable(DrawableRes.ad_icon_placeholder);
			placeholder = (BitmapDrawable)drawable;
			int placeholderWidth = placeholder.getBitmap().getWidth();
			int placeholderHeight = placeholder.getBitmap().getHeight();
			// Bounds match the bitmap's own pixel size, so a 48x48 bitmap gets the rectangle from
			// (0,0) to (48,48).
			placeholder.setBounds(0, 0, placeholderWidth, placeholderHeight);
			canvas = new Canvas();
		}	
	}

    public final void bindAd(NativeAd ad)
    {
    	// Null is ignored, and an ad that is the same object as the last bound one is skipped, so
    	// rebinding it restarts neither the icon load nor the animation.
    	if(ad != null && ad != nativeAd)
    	{
	    	if(container.getVisibility() != View.VISIBLE)
	    		container.setVisibility(View.VISIBLE);
	    	titleView.setText(ad.getAdTitle());
	    	bodyView.setText(ad.getAdBody());
	    	String adIconUrl = ad.getAdIcon().getUrl();
	    	int width = -1;
	    	int height = -1;
	    	// With no drawable, bounds keeps whatever the last copy left in it, which is empty on
	    	// the first bind.
	    	Drawable drawable = iconView.getDrawable();
	    	if (drawable != null)
	        	drawable.copyBounds(bounds);
	    	width = bounds.width();
	    	height = bounds.height();
	    	// An empty size falls back to ad_icon_size for both sides. A first bind with no
	    	// drawable loads the icon as that square, while a 96x96 drawable gives resize(96, 96).
	    	if(width <= 0 || height <= 0)
	    	{
	    		width = container.getContext().getResources().getDimensionPixelOffset(DimenRes.ad_icon_size);
	    		height = container.getContext().getResources().getDimensionPixelOffset(DimenRes.ad_icon_size);
	    	}
	    	// With no icon URL no load starts and the view keeps its previous image; otherwise the
	    	// new target replaces the previous one in iconTarget.
	    	if(!TextUtils.isEmpty(adIconUrl))
	    		Picasso.with(container.getContext()).load(adIconUrl).resize(width, height).into(iconTarget = new AdIconTarget(this));
	    	// Recorded even when no icon URL was given, so the same ad is skipped on the next
	    	// bind.
	    	nativeAd = ad;
	    	 View currentView = iconView;
	         ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(currentView, "scaleX", new float[] {1.0F, 1.2F, 1.0F});
	         ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(currentView, "scaleY", new float[] {1.0F, 1.2F, 1.0F});
	         // Pivot at the center of the measured size; before the first measure both are 0, so
	         // the scale then grows from the top-left corner.
	         currentView.setPivotX(currentView.getMeasuredWidth() / 2);
	         currentView.setPivotY(currentView.getMeasuredHeight() / 2);
	         AnimatorSet animatorset = new AnimatorSet();
	         animatorset.playTogether(scaleXAnimator, scaleYAnimator);
	         animatorset.setInterpolator(new BounceInterpolator());
	         // Both axes go from 1 to 1.2 and back to 1 together over 1.4 seconds with a bounce.
	         animatorset.setDuration(1400L).start();
	         // A new listener per new ad. It reads the holder's fields only when clicked, so it
	         // uses whichever ad was bound last.
	         container.setOnClickListener(new NativeAdClickListener(this));
    	}		
    }
}
