/*
 * Caches the four child views of one cleaner row, so that AppListAdapter.getView looks them up
 * only when the row is first inflated.
 */
package com.welrovan.sidebar;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    final AppListAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    CheckBox checkBox;

    AppViewHolder(AppListAdapter appListAdapter) {
        this.adapter = appListAdapter;
    }
}
