/*
 * Frees one app widget id from the launcher's widget host on its own named thread rather than the
 * caller's.
 */
package com.s8.launcher;

final class DeleteAppWidgetThread extends Thread {

	final Launcher launcher;
	final int appWidgetId;

	DeleteAppWidgetThread(Launcher launcher, String threadName, int appWidgetId) {
		super(threadName);
		this.launcher = launcher;
		this.appWidgetId = appWidgetId;
	}

	public final void run() {
		launcher.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
	}
}
