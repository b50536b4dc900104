/*
 * Handles the calculator cell of the tool grid: it logs the sidebar_click_tools event with the
 * grid adapter's context, then opens the calculator through BubbleTextView.
 */
package com.welrovan.sidebar.menu;

import android.view.View;

import com.welrovan.sidebar.BubbleTextView;

final class CalculatorClickListener implements View.OnClickListener {

	CalculatorClickListener(ToolGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		com.analytics.agent.AnalyticsAgent.onEvent(adapter.context, "sidebar_click_tools");
		BubbleTextView.openCalculator(adapter.context);
	}

	final ToolGridAdapter adapter;
}
