/*
 * Restarts a JunkScanScreen's progress cycle when an animation ends. The other three callbacks do
 * nothing.
 */
package com.calvetec.modes;

import android.animation.Animator;

final class ScanAnimatorListener implements Animator.AnimatorListener {
    final JunkScanScreen owner;

    ScanAnimatorListener(JunkScanScreen owner) {
        this.owner = owner;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Makes the progress view fully opaque again, resets the scan state and the view, then posts
     * progressRunnable after one second. This is the same restart ScanProgressRunnable does after
     * its last step.
     */
    public final void onAnimationEnd(Animator animator) {
        owner.progressView.setAlpha(1f);
        JunkScanScreen.resetScan(owner);
        owner.progressView.reset();
        owner.progressView.postDelayed(owner.progressRunnable, 1000);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
