/*
 * The visible icon tells the current state. If the off icon is showing, the torch switches on; if
 * the on icon is showing, it switches off; if neither is visible, nothing happens.
 */
package com.welrovan.sidebar.torch;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final TorchActivity activity;

    ToggleClickListener(final TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.offIcon.getVisibility() == View.VISIBLE) {
            TorchActivity.switchOn(activity);
        } else if (activity.onIcon.getVisibility() == View.VISIBLE) {
            TorchActivity.switchOff(activity);
        }
    }
}
