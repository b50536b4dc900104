/*
 * Runs on a click on the camera cell. The torch state lives in the SharedPreTools file and is
 * mirrored in the static BubbleTextView.torchOn, which this listener and FlashlightClickListener
 * both update.
 */
package com.welrovan.sidebar.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.welrovan.sidebar.BubbleTextView;

/**
 * The camera cell: if the stored torch flag is on, turns it off. It then releases any camera held by the adapter
 * before calling openCamera.
 */
final class CameraClickListener implements View.OnClickListener {

	CameraClickListener(ToolGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.AnalyticsAgent.onEvent(adapter.context, "sidebar_click_tools");
		try {
			SharedPreferences preferences = adapter.context
					.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
			boolean lightOnOff = preferences.getBoolean(
					"light_on_off", false);
			BubbleTextView.torchOn = lightOnOff;
			// Only an on flag is written: it is flipped to false and committed synchronously, and
			// notifyDataSetChanged then rebinds every grid cell.
			if (lightOnOff) {
				SharedPreferences.Editor editor = preferences.edit();
				BubbleTextView.torchOn = !BubbleTextView.torchOn;
				editor.putBoolean("light_on_off",
						BubbleTextView.torchOn);
				editor.commit();
				adapter.notifyDataSetChanged();
			}
			// The preview callback is cleared and the preview stopped before release. The field is
			// nulled so a later click does not release the same camera again.
			if (adapter.camera != null) {
				adapter.camera.setPreviewCallback(null);
				adapter.camera.stopPreview();
				adapter.camera.release();
				adapter.camera = null;
			}
			BubbleTextView.openCamera(adapter.context);
		} catch (Exception exception) {
			// Any failure is printed and swallowed; a throw before openCamera means no camera
			// opens on that click.
			exception.printStackTrace();
		}
	}

	final ToolGridAdapter adapter;
}
