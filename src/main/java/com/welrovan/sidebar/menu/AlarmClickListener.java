/*
 * Handles a click on the alarm cell of the tool grid: it logs a sidebar_click_tools event with the
 * adapter's context, then opens the alarm through BubbleTextView.
 */
package com.welrovan.sidebar.menu;

import android.view.View;

import com.welrovan.sidebar.BubbleTextView;

final class AlarmClickListener implements View.OnClickListener {

	AlarmClickListener(ToolGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.AnalyticsAgent.onEvent(adapter.context, "sidebar_click_tools");
		BubbleTextView.openAlarm(adapter.context);
	}

	final ToolGridAdapter adapter;
}
