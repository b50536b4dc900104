/*
 * Hides BatteryStatusFragment's shift view once the sweep started by ShiftAnimationRunnable ends,
 * so the view is visible only during the sweep.
 */
package com.calvetec.modes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShiftAnimationListener extends AnimatorListenerAdapter {
    final ShiftAnimationRunnable parentRunnable;

    ShiftAnimationListener(ShiftAnimationRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parentRunnable.fragment.shiftView.setVisibility(View.GONE);
    }
}
