/*
 * onClick builds a fresh style dialog each time, preselects the saved style and hands a
 * preferences editor plus itself, as Refresher, to StyleCheckedListener; refresh then dismisses
 * the last dialog shown.
 */
package com.welrovan.sidebar;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;

import com.charging.util.Refresher;
import com.welrovan.gsl.R;

/** The background style row: a dialog to pick dark or light, closed once one is picked. */
final class ConfigClickListener implements View.OnClickListener, Refresher {
    final SiderBarConfigActivity activity;
    /**
     * Set by every onClick, so refresh only reaches the latest dialog and expects onClick to have
     * run first.
     */
    private AlertDialog dialog;

    ConfigClickListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RadioGroup styles = (RadioGroup) activity.getLayoutInflater().inflate(R.layout.sidebar_style_dialog, null);
        // Any saved style other than 1 checks radioStyle2.
        styles.check(SiderBarConfigActivity.getBackgroundStyle(activity) == 1 ? IdRes.radioStyle1 : IdRes.radioStyle2);
        styles.setOnCheckedChangeListener(new StyleCheckedListener(this, PreferenceManager.getDefaultSharedPreferences(activity).edit(), this));
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.sidebar_background_style).setView(styles).show();
    }

    @Override
    public void refresh() {
        dialog.dismiss();
    }
}
