/*
 * Handles the flashlight cell. It logs the click and copies the stored light_on_off flag into
 * BubbleTextView.torchOn. It starts TorchActivity only when the package manager reports a camera
 * flash, and otherwise shows a short toast. The preferences are the SharedPreTools file that
 * ToolGridAdapter hands in when it binds position 0.
 */
package com.welrovan.sidebar.menu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.StringIds;
import com.welrovan.sidebar.torch.TorchActivity;

final class FlashlightClickListener implements View.OnClickListener {

	FlashlightClickListener(ToolGridAdapter adapter,
			SharedPreferences preferences) {
		this.adapter = adapter;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.AnalyticsAgent.onEvent(adapter.context, "sidebar_click_tools");
		try {
			this.preferences.edit();
			boolean lightOnOff = this.preferences.getBoolean(
					"light_on_off", false);
			BubbleTextView.torchOn = lightOnOff;
			adapter.context.getPackageManager().getSystemAvailableFeatures();
			if (adapter.context
					.getPackageManager().hasSystemFeature(
							"android.hardware.camera.flash")) {
				TorchActivity.start(adapter.context);
			} else {
				Toast.makeText(
						adapter.context,
						adapter.context.getString(StringIds.flash_not_supported),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Failures in the lookup or the activity start are printed and not rethrown.
			e.printStackTrace();
		}
	}
	final ToolGridAdapter adapter;
	final SharedPreferences preferences;
}
