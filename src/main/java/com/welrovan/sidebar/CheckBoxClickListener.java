/*
 * Flips the checked flag of the one app item bound to a row's checkbox when the box is clicked; no
 * adapter is notified here.
 */
package com.welrovan.sidebar;

import android.view.View;

import com.calvetec.utils.ToastUtils;

final class CheckBoxClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final ToastUtils item;

    CheckBoxClickListener(AppListAdapter adapter, ToastUtils item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.item.setChecked(!this.item.isChecked());
    }
}
