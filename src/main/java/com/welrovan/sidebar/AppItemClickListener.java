/*
 * Toggles the checked state of the tapped app in the cleaner list and redraws the list.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.AdapterView;

import com.calvetec.utils.ToastUtils;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final CleanerActivity activity;

    AppItemClickListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position 0 maps to no entry, so the list index is the position minus one; for example, a
        // tap at position 3 toggles mAppsListItem.get(2), and a tap at 0 does nothing.
        if (position != 0) {
            int index = position - 1;
            ((ToastUtils) this.activity.mAppsListItem.get(index)).setChecked(!((ToastUtils) this.activity.mAppsListItem.get(index)).isChecked());
            this.activity.mInstallAdapter.notifyDataSetChanged();
        }
    }
}
