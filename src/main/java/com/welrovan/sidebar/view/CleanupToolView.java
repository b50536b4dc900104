/*
 * Builds its whole layout in code. It is a horizontal row of a hidden icon, a weighted column
 * (hidden title, 8 dp progress bar, usage text) and a percent label. The constructor reads memory
 * once through refresh(), and later figures appear only when refresh() is called again. setIcon
 * and the setup methods change single parts after construction and do not undo one another, e.g.
 * setupHeader reveals the title and colours it white.
 */
package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.gsl.R;
import com.welrovan.sidebar.ColorRes;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.utils.SizeFormatter;

/**
 * Memory card: an icon, a column with a title (header), a usage bar (body) and the used and total
 * memory (footer), and the used share on the right. The setup calls show the title and turn the
 * parts white, for a card on a coloured header.
 */
public class CleanupToolView extends LinearLayout {
    private final ImageView iconView;
    private final TextView headerView, footerView, rightView;
    private final ProgressBar bodyView;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        // The icon stays GONE until setIcon is called, so the column starts at the left edge.
        addView(iconView, new LayoutParams(dp(40), dp(40)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setPadding(dp(16), 0, dp(16), 0);
        headerView = new TextView(context);
        headerView.setText(R.string.cleanup_memory);
        headerView.setTextSize(18);
        headerView.setVisibility(GONE);
        // The horizontal style makes a determinate bar whose 0 to 100 range holds the used share.
        bodyView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        footerView = new TextView(context);
        column.addView(headerView);
        column.addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));
        column.addView(footerView);
        // A width of 0 with weight 1 lets the column take all the width left after the icon and
        // the percent label.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(context);
        rightView.setTextSize(22);
        rightView.setPadding(0, 0, dp(16), 0);
        addView(rightView);
        // Figures in the sidebar's style, dark (1) or light.
        int color = context.getColor(SiderBarConfigActivity.getBackgroundStyle(context) == 1 ? ColorRes.secondary_text_dark : ColorRes.secondary_text_light);
        // The title keeps its default colour here; only setupHeader colours it.
        footerView.setTextColor(color);
        rightView.setTextColor(color);
        refresh();
    }

    private int dp(int value) {
        // The result is truncated, e.g. 8 dp at density 2.625 gives 21 px and 16 dp at density 3
        // gives 48 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Reads the memory figures again. */
    public void refresh() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Used memory is total minus available, e.g. 4 GB total with 1.5 GB available gives 2.5 GB
        // used.
        long used = info.totalMem - info.availMem;
        // The share is truncated, so 2.5 of 4 GB gives 62. A total of 0 yields 0 instead of
        // dividing by zero.
        int percent = info.totalMem > 0 ? (int) (used * 100 / info.totalMem) : 0;
        bodyView.setProgress(percent);
        footerView.setText(getContext().getString(R.string.cleanup_memory_used, SizeFormatter.formatSize(used),
                SizeFormatter.formatSize(info.totalMem)));
        rightView.setText(percent + "%");
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(VISIBLE);
    }

    /**
     * Exposes the percent label so that callers can style or place it.
     */
    public View getRightView() {
        return rightView;
    }

    public void setupHeader() {
        headerView.setVisibility(VISIBLE);
        headerView.setTextColor(Color.WHITE);
    }

    public void setupBody() {
        bodyView.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
    }

    public void setupFooter() {
        footerView.setTextColor(Color.WHITE);
    }
}
