/*
 * Opens the clear-ad dialog when run, but only if the launcher window has focus at that moment.
 */
package com.s8.launcher;

import com.s8.widget.ClearAdDialogActivity;

final class ClearAdCheckRunnable implements Runnable {

	final AdClickHandler outer;

	ClearAdCheckRunnable(AdClickHandler outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		if (outer.launcher.mHasFocus) {
			ClearAdDialogActivity.start(outer.launcher);
		}
	}

}
