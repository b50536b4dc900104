/*
 * Ties a ToolItemViewHolder's icon to the SidebarAdapter's loading flag, which is checked each
 * time a rotation ends.
 */
package com.welrovan.sidebar.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.sidebar.holder.ToolItemViewHolder;

/** The news loading icon: shown while it spins, upright again and hidden once loading is over. */
final class RotateAnimatorListener extends AnimatorListenerAdapter {
    final SidebarAdapter owner;
    final ToolItemViewHolder holder;

    RotateAnimatorListener(SidebarAdapter owner, ToolItemViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        holder.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resetting to 0 makes the next spin start upright.
        holder.iconView.setRotation(0);
        // The loading state is read only when a spin ends, so an icon whose load finished mid-spin
        // stays visible until that spin completes.
        if (!owner.loading) {
            holder.iconView.setVisibility(View.GONE);
        }
    }
}
