/*
 * Saves the chosen sidebar background style, 1 or 2, under sidebar_background_style, sets the
 * config title to the matching name, then calls the refresher.
 */
package com.welrovan.sidebar;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.charging.util.Refresher;

final class StyleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ConfigClickListener owner;
    final SharedPreferences.Editor editor;
    final Refresher refresher;

    StyleCheckedListener(ConfigClickListener owner, SharedPreferences.Editor editor, Refresher refresher) {
        this.owner = owner;
        this.editor = editor;
        this.refresher = refresher;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the two style buttons saves nothing and leaves the title as it is, but
        // still triggers the refresh.
        if (checkedId == IdRes.radioStyle1) {
            this.owner.activity.titleView.setText(StringIds.backgroundStyleOne);
            editor.putInt("sidebar_background_style", 1).commit();
        } else if (checkedId == IdRes.radioStyle2) {
            editor.putInt("sidebar_background_style", 2).commit();
            this.owner.activity.titleView.setText(StringIds.backgroundStyleTwo);
        }
        // Both branches commit before this point, so the new style is stored by the time the
        // refresh runs.
        this.refresher.refresh();
    }
}
