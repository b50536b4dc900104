package com.welrovan.sidebar;

import android.view.View;

/**
 * The toolbar's back arrow closes the tool chooser without saving.
 */
final class NavigationClickListener implements View.OnClickListener {
    /**
     * The only thing done with the activity is finishing it.
     */
    final ChooseAppsActivity activity;

    NavigationClickListener(ChooseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
