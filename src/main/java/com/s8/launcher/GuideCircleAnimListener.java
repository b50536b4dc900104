/*
 * Replays a guide circle's animation set. Each start is counted, and each end moves the circle by
 * its top offset and restarts the set until two starts have been seen.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.widget.ImageView;

final class GuideCircleAnimListener extends AnimatorListenerAdapter {
    final AnimatorSet circleAnim;
    final ImageView circleView;
    int tranYCount = 0;

    GuideCircleAnimListener(AnimatorSet animatorSet, ImageView imageView) {
        this.circleAnim = animatorSet;
        this.circleView = imageView;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Attached to circleAnim itself, the set plays twice: the first start makes the count 1
        // and its end restarts; the second start makes it 2, and the next end stops.
        if (this.tranYCount < 2 && this.circleAnim != null) {
            this.circleView.setTranslationY(this.circleView.getTop());
            this.circleAnim.start();
        }
    }

    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.tranYCount++;
    }
}
