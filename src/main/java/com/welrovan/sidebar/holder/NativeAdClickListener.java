/*
 * Opens a full-size overlay for the ad bound in a NativeAdViewHolder. Each click inflates a fresh
 * FacebookAdRecommendView and fills it with the holder's current ad. It stretches and centers the
 * view over the holder's parent, then hands touches on it to a RecommendViewTouchListener, which
 * gets this listener and the overlay's content layout.
 */
package com.welrovan.sidebar.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.charging.views.FacebookAdRecommendView;
import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.IdRes;
import com.welrovan.sidebar.LayoutRes;

final class NativeAdClickListener implements View.OnClickListener {

	NativeAdClickListener(NativeAdViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// Inflating against the parent without attaching gives the view params of the parent's
		// type. The cast below needs holder.parent to be non-null and to produce FrameLayout
		// params.
		FacebookAdRecommendView adRecommendView = (FacebookAdRecommendView) LayoutInflater
				.from(this.holder.container.getContext())
				.inflate(LayoutRes.ad_recommend_view,
						this.holder.parent, false);
		adRecommendView.setNativeAd(this.holder.nativeAd,
				this.holder.container.getContext());
		LinearLayout layout = (LinearLayout) adRecommendView
				.findViewById(IdRes.ad_content);
		adRecommendView.setLayoutMode(1);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adRecommendView
				.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		adRecommendView.setBackgroundColor(this.holder.parent.getResources()
				.getColor(ColorRes.ad_overlay_background));
		// Each click adds another overlay on top of the parent's existing children.
		this.holder.parent.addView(adRecommendView, layoutParams);
		this.holder.nativeAd.registerViewForInteraction(adRecommendView);
		adRecommendView.setOnTouchListener(new RecommendViewTouchListener(this, layout));
	}

	final NativeAdViewHolder holder;
}
