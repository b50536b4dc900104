// Stand-in for the ad library's recommend view: a native ad's title and body on a card.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/**
 * Shows a native ad in the views tagged "ad_title" and "ad_body" of its first child, the card; as a
 * full-screen overlay (mode 1) the card is inset from the edges, as a list row (-1) it fills the row.
 */
public class FacebookAdRecommendView extends FrameLayout {

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad, Context context) {
        ((TextView) findViewWithTag("ad_title")).setText(ad.getAdTitle());
        ((TextView) findViewWithTag("ad_body")).setText(ad.getAdBody());
    }

    @Override
    public void setLayoutMode(int mode) {
        View card = getChildAt(0);
        LayoutParams params = (LayoutParams) card.getLayoutParams();
        int inset = mode == 1 ? (int) (32 * getResources().getDisplayMetrics().density) : 0;
        params.setMargins(inset, 0, inset, 0);
        card.setLayoutParams(params);
    }
}
