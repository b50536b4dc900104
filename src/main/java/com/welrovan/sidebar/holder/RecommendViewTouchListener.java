package com.welrovan.sidebar.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** The full-screen ad: a tap outside its card closes it; a tap on the card goes on to the ad. */
final class RecommendViewTouchListener implements View.OnTouchListener {
    final NativeAdClickListener listener;
    final LinearLayout content;

    RecommendViewTouchListener(NativeAdClickListener listener, LinearLayout content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is in v's coordinates and content's bounds are in its parent's, so this test
        // holds only while content sits directly in v. Returning false passes taps on the card on
        // to the card.
        if (event.getX() >= content.getLeft() && event.getX() < content.getRight() && event.getY() >= content.getTop() && event.getY() < content.getBottom()) {
            return false;
        }
        // Every touch outside the card is consumed, but the overlay is removed only on release.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.holder.parent.removeView(v);
        }
        return true;
    }
}
