/*
 * Walks mAppsListItem and asks the activity to uninstall each checked app through uninstallAPK,
 * showing a no-app-selected toast when nothing is checked.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.Toast;

import com.calvetec.utils.ToastUtils;

import java.util.Iterator;

final class UninstallClickListener implements View.OnClickListener {
    final CleanerActivity activity;

    UninstallClickListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean anyChecked = false;
        Iterator it = this.activity.mAppsListItem.iterator();
        while (true) {
            // checked starts from anyChecked on each pass, so once a checked app is found the flag
            // stays true for the rest of the loop.
            boolean checked = anyChecked;
            if (!it.hasNext()) {
                break;
            }
            ToastUtils item = (ToastUtils) it.next();
            if (item.isChecked()) {
                checked = true;
                StringBuilder stringBuilder = new StringBuilder("正在清理");
                stringBuilder.append(item.label);
                this.activity.uninstallAPK(item.packageName);
            }
            anyChecked = checked;
        }
        // The toast appears only when the whole list held no checked app, including when the list
        // is empty.
        if (!anyChecked) {
            Toast.makeText(this.activity, StringIds.noAppSelected, Toast.LENGTH_SHORT).show();
        }
    }
}
