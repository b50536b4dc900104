package com.s8.launcher;

import android.view.View;

/**
 * Opens overview mode with add/edit after the scale animation delay rather than at the moment of
 * the click.
 */
final class OverviewClickListener implements View.OnClickListener {

	final Launcher launcher;
	// One runnable for all taps, so a second tap within the delay replaces the first.
	final Runnable runnable = new OverviewRunnable();

	final class OverviewRunnable implements Runnable {
		@Override
		public void run() {
			launcher.overviewModeWithAddEdit();
		}
	}

	OverviewClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View v) {
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// The delay is Launcher.SCALE_ANIMATION_DELAYED, shared with the settings button.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);		
	} 
}
