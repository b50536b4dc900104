/*
 * Tapping the off icon turns the torch on through TorchActivity.switchOn, in whichever mode is
 * current.
 */
package com.welrovan.sidebar.torch;

import android.view.View;

final class PowerClickListener implements View.OnClickListener {
    final TorchActivity activity;

    PowerClickListener(final TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TorchActivity.switchOn(activity);
    }
}
