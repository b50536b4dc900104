/*
 * Marks the tapped view selected, shows the home-target label and calls the workspace's
 * setDefaultPage; a tap on an already-selected view does nothing.
 */
package com.s8.launcher;

import android.view.View;
import android.widget.TextView;

final class HomeTargetClickListener implements View.OnClickListener {

	final Launcher launcher;
	final TextView home_target_text;

	HomeTargetClickListener(Launcher launcher, TextView homeTargetText) {
		this.launcher = launcher;
		home_target_text = homeTargetText;
	}

	@Override
	public final void onClick(View v) {
		if (v.isSelected()) {
			return;
		}
		v.setSelected(true);
		home_target_text.setVisibility(View.VISIBLE);
		launcher.mWorkspace.setDefaultPage();
	}
}
