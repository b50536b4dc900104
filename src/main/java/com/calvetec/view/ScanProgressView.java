package com.calvetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The junk scan's progress bar, moved one step per frame by ScanProgressRunnable: 51 steps fill it.
 */
public class ScanProgressView extends ProgressBar {
    public ScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Progress runs from 0 to 50. ProgressBar clamps at the max, so any extra advance keeps
        // the bar full.
        setMax(50);
    }

    public void advance() {
        setProgress(getProgress() + 1);
    }

    public void reset() {
        setProgress(0);
    }
}
