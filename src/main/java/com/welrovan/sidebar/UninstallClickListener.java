package com.welrovan.sidebar;

import android.view.View;
import android.widget.Toast;

import com.calvetec.utils.ToastUtils;

import java.util.Iterator;

/**
 * Starts an uninstall for every checked item. If none are checked, a toast is shown instead.
 */
final class UninstallClickListener implements View.OnClickListener {
    final CleanerActivity activity;

    UninstallClickListener(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = false;
        Iterator it = this.activity.mAppsListItem.iterator();
        while (true) {
            boolean z2 = z;
            if (!it.hasNext()) {
                break;
            }
            ToastUtils toastUtils = (ToastUtils) it.next();
            if (toastUtils.isChecked()) {
                z2 = true;
                // The built text is never displayed.
                StringBuilder stringBuilder = new StringBuilder("正在清理");
                stringBuilder.append(toastUtils.label);
                this.activity.uninstallAPK(toastUtils.packageName);
            }
            z = z2;
        }
        if (!z) {
            Toast.makeText(this.activity, StringIds.noAppSelected, Toast.LENGTH_SHORT).show();
        }
    }
}
