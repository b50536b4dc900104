/*
 * Wraps a row whose item view is a FacebookAdRecommendView and puts a NativeAd into it. bindAd
 * passes the ad and a context to the view and sets its layout mode. It then registers the view
 * with the ad SDK for interaction.
 */
package com.welrovan.sidebar.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.charging.views.FacebookAdRecommendView;
import com.facebook.ads.NativeAd;

public final class AdRecommendViewHolder extends RecyclerView.ViewHolder
{

	private ViewGroup parent;
	FacebookAdRecommendView adView;
	private Context context;

	public AdRecommendViewHolder(View itemView, ViewGroup parentView)
	{
		super(itemView);
		adView = (FacebookAdRecommendView)itemView;
		parent = parentView;
		// The context comes from the parent when one is given, otherwise from the ad view itself,
		// so a null parentView is accepted.
		if(parent == null)
			context = adView.getContext();
		else
			context = parent.getContext();
	}

    public final void bindAd(NativeAd ad)
    {
    	adView.setNativeAd(ad, context);
    	adView.setLayoutMode(-1);
    	ad.registerViewForInteraction(adView);
    }
    
    public static void clearState() {}
}
