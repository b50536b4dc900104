/*
 * Maps list taps to the launcher: position 0 calls pickActionInLowSdk, position 1 calls
 * pickWidgetInLowSdk, and any other position is ignored.
 */
package com.s8.launcher;

import android.view.View;
import android.widget.AdapterView;

final class PickItemClickListener implements AdapterView.OnItemClickListener {

	final Launcher launcher;

	PickItemClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			launcher.pickActionInLowSdk();
		} else if (position == 1) {
			launcher.pickWidgetInLowSdk();
		}
	}
}
