/*
 * Shows a dialog on long press asking whether to remove the desktop search bar. Confirming saves
 * the search-bar setting as off, has the launcher reset the search bar and workspace, logs an
 * event and closes the dialog. Cancelling only logs and closes.
 */
package com.s8.launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.welrovan.gsl.R;
import com.s8.analytics.EventLogger;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

final class SearchBarLongClickListener implements View.OnLongClickListener {

	final Launcher launcher;

	SearchBarLongClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(View v) {
		final MaterialDialog dialog = new MaterialDialog(launcher);
		dialog.setTitle(R.string.search_bar_close_notice_title);

		TextView content = new TextView(launcher.getApplicationContext());
		content.setText(launcher.getResources().getString(R.string.search_bar_close_notice_message));
		content.setTextSize(15);
		// Padding arguments are left, top, right, bottom, in pixels.
		content.setPadding(20, 10, 10, 20);
		content.setTextColor(Color.BLACK);
		dialog.setContentView(content);

		dialog.setPositiveButton(R.string.search_bar_close_notice_remove, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingData.setShowSearchBar(launcher.getApplicationContext(), false);
				launcher.resetSearcherBarAndResetWorkspace();
				EventLogger.logEvent(launcher.getApplicationContext(), "click_desktop_search_remove");
				dialog.dismiss();
			}
		});

		dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
    		@Override
			public void onClick(View v) {
    			EventLogger.logEvent(launcher.getApplicationContext(), "click_desktop_search_cancel");
    			dialog.dismiss();
			}
		}).show();

		// Returning false reports the long press as not consumed, even though the dialog has
		// already been shown.
		return false;
	}
}
