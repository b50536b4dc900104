package com.s8.launcher;

import android.view.View;

/**
 * Opens settings only after the scale animation delay, not at the moment of the click.
 */
final class SettingsClickListener implements View.OnClickListener {

	final Launcher launcher;
	// One runnable for all taps, so a second tap within the delay replaces the first.
	final Runnable runnable = new SettingsRunnable();

	final class SettingsRunnable implements Runnable {
		@Override
		public void run() {
			launcher.startSettings();
		}
	}

	SettingsClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View v) {
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// Runs on the decor view's handler, so startSettings is called on the UI thread.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);		
	}

}
