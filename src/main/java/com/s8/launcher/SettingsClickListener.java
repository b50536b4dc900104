package com.s8.launcher;

import android.view.View;

/**
 * Opens settings only after the scale animation delay, not at the moment of the click.
 */
final class SettingsClickListener implements View.OnClickListener {

	final Launcher launcher;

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
		Runnable runnable = new SettingsRunnable();
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// Runs on the decor view's handler, so startSettings is called on the UI thread.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);		
	}

}
