package com.welrovan.sidebar.menu;

import android.view.View;

import com.welrovan.sidebar.BubbleTextView;

/**
 * A chosen app's cell in the tool grid: logs the tap and lets its bubble start the app.
 */
final class ShortcutClickListener implements View.OnClickListener {
    final ToolGridAdapter adapter;
    final BubbleTextView bubble;

    ShortcutClickListener(ToolGridAdapter adapter, BubbleTextView bubble) {
        this.adapter = adapter;
        this.bubble = bubble;
    }

    @Override
    public final void onClick(View view) {
        com.analytics.agent.AnalyticsAgent.onEvent(adapter.context, "sidebar_click_tools");
        // The bubble is passed as the clicked view, so it handles the tap exactly as if it had
        // been tapped itself.
        bubble.onClick(bubble);
    }
}
