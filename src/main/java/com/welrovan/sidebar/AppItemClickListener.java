package com.welrovan.sidebar;

import android.view.View;
import android.widget.AdapterView;

import com.calvetec.utils.ToastUtils;

/**
 * Toggles the checked state of the tapped app row.
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final CleanerActivity activity;

    AppItemClickListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position 0 is skipped and the others are shifted down by one, which matches a list with
        // one header row ahead of the data.
        if (i != 0) {
            int i2 = i - 1;
            ((ToastUtils) this.activity.mAppsListItem.get(i2)).setChecked(!((ToastUtils) this.activity.mAppsListItem.get(i2)).isChecked());
            this.activity.mInstallAdapter.notifyDataSetChanged();
        }
    }
}
