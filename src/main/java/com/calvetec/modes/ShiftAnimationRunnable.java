/*
 * Shows the shift view and slides it sideways across the info button in two passes.
 * ShiftAnimationListener hides it again when the animation ends.
 */
package com.calvetec.modes;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

final class ShiftAnimationRunnable implements Runnable {
    final BatteryStatusFragment fragment;

    ShiftAnimationRunnable(BatteryStatusFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.shiftView.setVisibility(View.VISIBLE);
        // translationX starts at minus half the view's width and ends at the button's width minus
        // half. For example, a 40 px view and a 100 px button run from -20 to 80 over 1200 ms, and
        // one restart repeat makes two passes.
        ValueAnimator sweep = ObjectAnimator.ofFloat(fragment.shiftView, "translationX", -fragment.shiftView.getWidth() / 2.0f, fragment.infoButton.getWidth() - fragment.shiftView.getWidth() / 2.0f);
        sweep.setDuration(1200);
        sweep.setRepeatCount(1);
        sweep.setRepeatMode(ValueAnimator.RESTART);
        sweep.addListener(new ShiftAnimationListener(this));
        sweep.start();
    }
}
