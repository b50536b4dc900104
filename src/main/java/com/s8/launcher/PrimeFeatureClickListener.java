package com.s8.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.AppUtil;
import com.welrovan.gsl.R;

/**
 * A prime feature's row without the prime key: a tap changes nothing (a box is unticked again)
 * and only offers the key's store page.
 */
final class PrimeFeatureClickListener implements Preference.OnPreferenceClickListener, View.OnClickListener {
    final Context context;
    /**
     * Set on each preference click. onClick dismisses it, so onClick only runs from a dialog that
     * such a click opened.
     */
    private MaterialDialog mDialog;

    PrimeFeatureClickListener(Context context) {
        this.context = context;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Undoes the toggle that came with the click, so the box never stays ticked without the
        // key.
        if (preference instanceof CheckBoxPreference) {
            ((CheckBoxPreference) preference).setChecked(false);
        }
        mDialog = new MaterialDialog(context);
        mDialog.setTitle(R.string.notice).setMessage(R.string.pref_prime_feature_message)
                .setPositiveButton(R.string.pref_prime_key_title, this).setNegativeButton(android.R.string.cancel, null).show();
        // true ends the click here, so the screen's tree-click handling and any intent of the row
        // are skipped.
        return true;
    }

    /** "Get the prime key": the key app's store page. */
    public final void onClick(View v) {
        AppUtil.gotoGooglePlay(context, "com.welrovan.primekey");
        mDialog.dismiss();
    }
}
